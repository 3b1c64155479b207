/*
 * Serves as both audio and subtitle track info for the DRM media API, returning the name fixed at
 * construction.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.solvolia.vgdrm.api.media.VGDrmAudioInfo;
import com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo;

final class DrmTrackInfo implements VGDrmAudioInfo, VGDrmSubtitleInfo
{
    private String name;
    
    DrmTrackInfo(String name)
    {
        this.name = name;
    }
    
    @Override
    public final String getName()
    {
        return name;
    }
}
