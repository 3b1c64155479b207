/*
 * Holds the label values for one of three transfer kinds. Each public constructor picks an action
 * string and maps its source's fields onto the shared private constructor. That constructor uses
 * the action for name, eventCta and playerType alike. Any label the source has no value for is
 * left null.
 */
package com.welravel.uma.comscore;

import android.content.Context;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;

/**
 * The labels of the hidden comScore event that ComScoreManager.reportSideload sends when a
 * programme is downloaded to the box, downloaded to the device or copied from the box to the
 * device. The player labels follow the playback labels: uuid, stream type, content id and
 * service.
 */
public final class ComScoreSideloadAndDownloadParams {
    /**
     * Each of these action strings serves at once as the event name, the call to action and the
     * player type.
     */
    static final String BOX_DOWNLOAD = "pdlDownload";
    static final String DEVICE_DOWNLOAD = "download";
    static final String SIDELOAD = "sideload";

    public final String name;
    public final String eventId;
    public final String eventCta;
    public final String contentSource;
    public final String playerClientId;
    public final String uuid;
    public final String playerSkin;
    public final String playerType;

    /**
     * A download of the given item to the box.
     */
    public ComScoreSideloadAndDownloadParams(ButtonContext source, String itemId) {
        // A box download maps the event id, the channel name as content source, the item id as
        // client id, the programme uuid as uuid, and the service id as player skin.
        this(BOX_DOWNLOAD, source.getEventId(), source.getChannelName(), itemId, source.getProgramUuid(),
                source.getServiceId());
    }

    /**
     * A download to the device. The context is not needed for the labels.
     */
    public ComScoreSideloadAndDownloadParams(DownloadParams params, Context context) {
        // bookingId is used as the event id, assetId as the client id and downloadId as the uuid.
        // Content source and skin are null.
        this(DEVICE_DOWNLOAD, params.bookingId, null, params.assetId, params.downloadId, null);
    }

    /**
     * A copy of a recording from the box to the device. The context is not needed for the labels.
     */
    public ComScoreSideloadAndDownloadParams(SideloadParams params, Context context) {
        // pvrId fills both eventId and playerClientId, and the recording title becomes the content
        // source. Uuid and skin are null.
        this(SIDELOAD, params.pvrId, params.title, params.pvrId, null, null);
    }

    private ComScoreSideloadAndDownloadParams(String action, String eventId, String contentSource,
                                              String playerClientId, String uuid, String playerSkin) {
        this.name = action;
        this.eventId = eventId;
        this.eventCta = action;
        this.contentSource = contentSource;
        this.playerClientId = playerClientId;
        this.uuid = uuid;
        this.playerSkin = playerSkin;
        this.playerType = action;
    }
}
