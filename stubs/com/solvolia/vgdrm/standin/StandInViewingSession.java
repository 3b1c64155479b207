/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). A viewing session of any source. Content that needs no licence (protection
 * type NONE, or an asset downloaded without protection) is handed over at once: the session
 * broadcasts that its local URL is ready. Protected content needs the device to be activated (the
 * user is not activated until then); a protected stream also needs its DRM token, or for a stream
 * from the box (home network) an open secure session with the box (else the user is not
 * entitled), and is handed over once its playlist (the box's transport stream) has been read on
 * the agent's thread, then the box's stream's application data (its rating) broadcast, a
 * downloaded protected asset at once, with the licence that its download took.
 */
package com.solvolia.vgdrm.standin;

import android.content.Intent;

import java.io.IOException;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmFileViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmOnContentResponseListener;
import com.solvolia.vgdrm.api.media.VGDrmViewingSession;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.impl.generic.VGDrmAppInfoImpl;
import com.solvolia.vgdrm.impl.generic.VGDrmStatusImpl;

final class StandInViewingSession implements VGDrmOTTStreamViewingSession, VGDrmHomeNetworkStreamViewingSession,
        VGDrmFileViewingSession {
    static final int STATUS_LOCAL_URL_READY = 1032585360;
    static final int STATUS_USER_NOT_ACTIVATED = -41942913;
    /** The stream's server did not hand over its playlist. */
    static final int STATUS_SERVER_ERROR = -41942894;
    private static final int SET_UP = 1;
    private static final int STARTED = 2;
    private static final int STOPPED = 3;

    private final transient StandInDrmAgent agent;
    private final VGDrmSourceType sourceType;
    private int state = SET_UP;
    private VGDrmProtectionType protectionType = VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM;
    private String url;
    private String contentId;
    private String drmToken;
    private StandInSecureSession secureSession;
    private int startPosition;
    private StandInAsset asset;
    private String localUrl;

    StandInViewingSession(StandInDrmAgent agent, VGDrmSourceType sourceType) {
        this.agent = agent;
        this.sourceType = sourceType;
    }

    private void checkSetUp(String call) {
        if (state != SET_UP) {
            throw new VGDrmIllegalStateException(-32505339, call + " called in bad state");
        }
    }

    @Override
    public void setProtectionType(VGDrmProtectionType protectionType) {
        checkSetUp("setProtectionType");
        this.protectionType = protectionType;
    }

    @Override
    public void setURL(String url) {
        checkSetUp("setURL");
        this.url = url;
    }

    @Override
    public void setURLType(VGDrmURLType urlType) {
        checkSetUp("setURLType");
    }

    @Override
    public void setSecureSession(VGDrmSecureSession secureSession) {
        checkSetUp("setSecureSession");
        this.secureSession = (StandInSecureSession) secureSession;
    }

    @Override
    public int[] getLastNetworkStatus() {
        return new int[2];
    }

    @Override
    public void setOnContentResponseListener(VGDrmOnContentResponseListener listener) {
        checkSetUp("setOnContentResponseListener");
    }

    @Override
    public void setContentId(String contentId) {
        checkSetUp("setContentId");
        this.contentId = contentId;
    }

    @Override
    public void setSourceId(String sourceId) {
        setContentId(sourceId);
    }

    @Override
    public void setDrmOfferPacket(String offerPacket) {
        checkSetUp("setDrmOfferPacket");
    }

    @Override
    public void setDrmToken(String token) {
        checkSetUp("setDrmToken");
        this.drmToken = token;
    }

    @Override
    public void setToken(String token) {
        setDrmToken(token);
    }

    @Override
    public void setCDNParameter(String cdnParameter) {
        checkSetUp("setCDNParameter");
    }

    @Override
    public void setCDNManagerParameter(String cdnManagerParameter) {
        checkSetUp("setCDNManagerParameter");
    }

    @Override
    public void setVendorAuthorizationData(String data) {
        checkSetUp("setVendorAuthorizationData");
    }

    @Override
    public void setStartPos(int startPosition) {
        checkSetUp("setStartPos");
        this.startPosition = startPosition;
    }

    @Override
    public void setAsset(VGDrmAsset asset) {
        checkSetUp("setAsset");
        if (asset != null) {
            this.asset = (StandInAsset) asset;
        }
    }

    @Override
    public void startAsync() {
        checkSetUp("startAsync");
        state = STARTED;
        final boolean local = sourceType == VGDrmSourceType.VGDRM_SOURCE_TYPE_LOCAL;
        final String content = local ? (asset != null ? asset.getLocalPlaylist() : null) : url;
        boolean protectedContent = local ? asset != null && asset.isProtected()
                : protectionType != VGDrmProtectionType.VGDRM_PROTECTION_TYPE_NONE;
        if (content == null) {
            report(StandInDrmAgent.STATUS_USER_NOT_ENTITLED, null);
        } else if (!protectedContent) {
            report(STATUS_LOCAL_URL_READY, content);
        } else if (!agent.getVGDrmController().isDeviceActivated()) {
            report(STATUS_USER_NOT_ACTIVATED, null);
        } else if (local) {
            report(STATUS_LOCAL_URL_READY, content);
        } else if (sourceType == VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA ? secureSession == null || !secureSession.open
                : drmToken == null || drmToken.isEmpty()) {
            report(StandInDrmAgent.STATUS_USER_NOT_ENTITLED, null);
        } else {
            agent.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        String appData = "";
                        if (sourceType == VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA) {
                            appData = new String(StandInPlaylist.read(content), "ISO-8859-1");
                        } else {
                            new StandInPlaylist(content);
                        }
                        report(STATUS_LOCAL_URL_READY, content);
                        if (!appData.isEmpty()) {
                            Intent appInfo = new Intent();
                            appInfo.putExtra("vgdrmExtraAppInformation", new VGDrmAppInfoImpl(appData));
                            agent.broadcast("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_APP_INFO_AVAILABLE", appInfo);
                        }
                    } catch (IOException | RuntimeException e) {
                        report(STATUS_SERVER_ERROR, null);
                    }
                }
            });
        }
    }

    private void report(int status, String handedOver) {
        localUrl = handedOver;
        Intent extras = new Intent();
        extras.putExtra("viewingSessionObject", this);
        extras.putExtra("vgdrmStatusObj", new VGDrmStatusImpl(status, 0));
        agent.broadcast("com.solvolia.vgdrm.category.VGDRM_CATEGORY_VIEWING_SESSION", extras);
    }

    @Override
    public void stop() {
        if (state != STARTED) {
            throw new VGDrmIllegalStateException(-32505339, "stop called in bad state");
        }
        state = STOPPED;
    }

    @Override
    public String getLocalURL() {
        if (state != STARTED || localUrl == null) {
            throw new VGDrmIllegalStateException(-32505339, "No local URL in this state");
        }
        return localUrl;
    }

    @Override
    public StandInViewingSession clone() {
        StandInViewingSession copy = new StandInViewingSession(agent, sourceType);
        copy.protectionType = protectionType;
        copy.url = url;
        copy.contentId = contentId;
        copy.drmToken = drmToken;
        copy.secureSession = secureSession;
        copy.startPosition = startPosition;
        copy.asset = asset;
        return copy;
    }
}
