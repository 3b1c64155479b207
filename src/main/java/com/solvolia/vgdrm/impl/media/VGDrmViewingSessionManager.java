/*
 * Maps native viewing-session handles back to their Java objects and turns native callbacks into
 * local broadcasts. It is a lazily created singleton whose constructor registers it with native
 * code; shutDown reverses this by unregistering, stopping each registered session and dropping the
 * singleton. Sessions are kept in a Vector and found by handle with a linear scan, and registry
 * changes and lookups are synchronized on the manager. Each on* callback looks its session up by
 * handle, ignores the event when none is registered, and otherwise sends an Intent with the shared
 * notification action, an event-specific category and extras through LocalBroadcastManager, but
 * only when VGDrmBaseService has an instance.
 */
package com.solvolia.vgdrm.impl.media;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmSubtitle;
import com.solvolia.vgdrm.api.media.VGDrmWaterMarkInfo;
import com.solvolia.vgdrm.impl.base.VGDrmBaseService;
import com.solvolia.vgdrm.impl.generic.VGDrmAppInfoImpl;
import com.solvolia.vgdrm.impl.generic.VGDrmStatusImpl;

import java.util.Iterator;
import java.util.Vector;

/**
 * VGDrmViewingSessionManager is responsible for keeping track of all the existing VGDrmViewingSessionImpl objects and
 * its respective events.
 * 
 * Events from the native layer identify a viewing session by its handle. Using functions in this class, a handle is
 * used to get access to a viewing session object. All the viewing sessions created are registered in this class.
 */
public class VGDrmViewingSessionManager
{
    private static final String CLASS_NAME = VGDrmViewingSessionManager.class.getSimpleName();

    // Singleton
    private static VGDrmViewingSessionManager instance = null;

    /**
     * Registry of live sessions, holding at most one entry per handle because adding checks
     * existence by handle; shutDown sets it to null.
     */
    Vector<VGDrmViewingSessionImpl> allViewingSessions = new Vector<VGDrmViewingSessionImpl>();

    /**
     * With createIfNull false this returns null when no manager exists yet, so callers can look
     * for one without registering with native code.
     */
    public static VGDrmViewingSessionManager getInstance(boolean createIfNull)
    {
        if (instance == null && createIfNull) {
            instance = new VGDrmViewingSessionManager();
        }
        return instance;
    }

    public synchronized void removeViewingSessionFromList(VGDrmViewingSessionImpl viewingSession)
    {
        // Existence is judged by handle, while Vector.remove then drops the first element equal to
        // the argument under its equals method.
        if (this.isViewingSessionExist(viewingSession)) {
            this.allViewingSessions.remove(viewingSession);
        }
    }

    public synchronized void addViewingSessionToList(VGDrmViewingSessionImpl viewingSession)
    {
        // A session whose handle is already registered is not added again, so a clone sharing that
        // handle does not create a second entry.
        if (!this.isViewingSessionExist(viewingSession)) {
            this.allViewingSessions.add(viewingSession);
        }
    }

    private boolean isViewingSessionExist(VGDrmViewingSessionImpl viewingSession)
    {
        // viewingSession must be non-null, since its handle is read directly.
        return this.getViewingSessionById(viewingSession.getHandle()) != null;
    }

    // Native methods
    public native void natRegisterViewingSessionManager();

    public native void natRemoveViewingSessionManager();

    // Java methods
    private VGDrmViewingSessionManager()
    {
        // register callback with native
        this.natRegisterViewingSessionManager();
    }

    public synchronized VGDrmViewingSessionImpl getViewingSessionById(long handle)
    {
        // Linear scan per lookup; null entries are skipped and the first session with a matching
        // handle is returned.
        for (VGDrmViewingSessionImpl viewingSession : this.allViewingSessions) {
            if (viewingSession != null && viewingSession.getHandle() == handle) {
                return viewingSession;
            }
        }
        return null;
    }

    public synchronized void shutDown()
    {
        // Native registration is removed first; each session is then stopped through
        // stopWithoutRemovingSession and its entry dropped through the iterator, which is how a
        // Vector may be changed while it is being iterated.
        this.natRemoveViewingSessionManager();
        // kill all viewing sessions
        Iterator<VGDrmViewingSessionImpl> iterator = this.allViewingSessions.iterator();
        while (iterator.hasNext()) {
            VGDrmViewingSessionImpl viewingSession = iterator.next();
            if (viewingSession != null) {
                viewingSession.stopWithoutRemovingSession();
                iterator.remove();
            }
        }

        // Null entries are skipped by the loop, so clear() removes whatever is left; clearing
        // instance lets a later getInstance(true) build and register a fresh manager.
        this.allViewingSessions.clear();
        this.allViewingSessions = null;
        instance = null;
    }

    public void onViewingEvent(long handle, int eventCode, int value)
    {
        VGDrmViewingSessionImpl viewingSession = this.getViewingSessionById(handle);
        if (viewingSession != null) 
        {
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            // content info sessions get their own category
            if (eventCode == 1031798932) 
            {
                VGDrmContentInfoSessionImpl contentInfoSession = (VGDrmContentInfoSessionImpl) viewingSession;
                i.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_CONTENT_INFO_SESSION");
                // Objects travel as Intent extras, which Android accepts only for Parcelable or
                // Serializable values.
                i.putExtra("contentInfoSessionObject", contentInfoSession);
                // VGDrmStatusImpl carries the raw eventCode and value unchanged.
                i.putExtra("vgdrmStatusObj", new VGDrmStatusImpl(eventCode, value));
                // As in the handlers below, the broadcast is skipped when the service instance is
                // null.
                VGDrmBaseService ctx = VGDrmBaseService.getInstance();
                if (ctx != null)
                {
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
                }
            }
            else 
            {
                // All other events use the viewing-session category and carry the session under
                // viewingSessionObject.
                i.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_VIEWING_SESSION");
                i.putExtra("viewingSessionObject", viewingSession);
                i.putExtra("vgdrmStatusObj", new VGDrmStatusImpl(eventCode, value));
                VGDrmBaseService ctx = VGDrmBaseService.getInstance();
                if (ctx != null)
                {
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
                }
            }
            
        }
    }

    public void onLicenseUpdated(long handle) {
        VGDrmViewingSessionImpl viewingSession = this.getViewingSessionById(handle);
        if(viewingSession != null) {
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            // License updates carry only the session, with no status object.
            i.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_LICENSE_READY");
            i.putExtra("viewingSessionObject", viewingSession);
            VGDrmBaseService ctx = VGDrmBaseService.getInstance();
            if (ctx != null)
            {
            	LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }        
        }
    }

    public void onBitrateChange(long handle, int bitRateKbps) 
    {
        VGDrmViewingSessionImpl viewingSession = this.getViewingSessionById(handle);
        if (viewingSession != null) 
        {
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            i.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_VIEWING_SESSION");
            i.putExtra("viewingSessionObject", viewingSession);
            // Bitrate changes share the viewing-session category with onViewingEvent, so receivers
            // tell them apart by the fixed status code 2141192193, which carries the bitrate in
            // kbps as its value.
            i.putExtra("vgdrmStatusObj",
                new VGDrmStatusImpl (2141192193, bitRateKbps));
            VGDrmBaseService ctx = VGDrmBaseService.getInstance();
            if (ctx != null)
            {
            	LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }        
        }
    }


    public void onAppInfo(long handle, byte[] appInfoData ) 
    {
        VGDrmViewingSessionImpl viewingSession = this.getViewingSessionById(handle);
        // sending event only if the viewing session exist
        if (viewingSession != null)
        {
            // appInfoData must be non-null; it is decoded with the platform default charset before
            // VGDrmAppInfoImpl parses it.
            String check = new String(appInfoData);
            VGDrmAppInfoImpl appInfo = new VGDrmAppInfoImpl(check);
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            // Unlike the handlers above, this Intent does not carry the session; the subtitle, CDN
            // and watermark handlers below put it inside their event objects instead.
            i.addCategory("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_APP_INFO_AVAILABLE");
            i.putExtra("vgdrmExtraAppInformation", appInfo);
            VGDrmBaseService ctx = VGDrmBaseService.getInstance();
            if (ctx != null)
            {
            	LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }    
        }
    }

    public synchronized void onSubtitleArrival(long handle, int subtitleType,String subtitle,byte[] encodedData) 
    {    
        VGDrmViewingSessionImpl viewingSession = this.getViewingSessionById(handle);
        // sending event only if the viewing session exist
        if (viewingSession != null)
        {
            // Example: a subtitleType equal to the WEBVTT value maps to WEBVTT, one equal to the
            // SMPTETT value maps to SMPTETT, and any other value maps to UNKNOWN rather than
            // failing.
            VGDrmSubtitle.VGDrmSubtitleType vgdrmSubtitleType = (subtitleType == VGDrmSubtitle.VGDrmSubtitleType.VGDRM_SUBTITLE_TYPE_WEBVTT.getValue() ) ? VGDrmSubtitle.VGDrmSubtitleType.VGDRM_SUBTITLE_TYPE_WEBVTT:
                                                ((subtitleType == VGDrmSubtitle.VGDrmSubtitleType.VGDRM_SUBTITLE_TYPE_SMPTETT.getValue() ) ? VGDrmSubtitle.VGDrmSubtitleType.VGDRM_SUBTITLE_TYPE_SMPTETT : VGDrmSubtitle.VGDrmSubtitleType.VGDRM_SUBTITLE_TYPE_UNKNOWN);
            VGDrmSubtitleImpl subtitleObj = new VGDrmSubtitleImpl(vgdrmSubtitleType,subtitle,encodedData);
            // Links the subtitle back to its session so receivers can reach it from the extra.
            subtitleObj.setViewingSession(viewingSession);
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            i.addCategory("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_SUBTITLE_ARRIVAL");
            i.putExtra("vgdrmExtraSubtitleObject", subtitleObj);

            VGDrmBaseService ctx = VGDrmBaseService.getInstance();
            if (ctx != null)
            {
            	LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }    
        }
    }

    public void onCDNInfoChange(long handle, String cdnName, String cdnIP) 
    {
        // if there is no viewing session in the vector (no active viewing session) there is no reason to continue
        VGDrmOTTStreamViewingSession viewingSession = (VGDrmOTTStreamViewingSession) this.getViewingSessionById(handle);
        // The cast runs before this check; casting null yields null, so an unknown handle still
        // stops here, but a registered session that is not an OTT stream session throws
        // ClassCastException.
        if (viewingSession != null) 
        {
            VGDrmCDNInfoImpl CDNInfoObj = new VGDrmCDNInfoImpl(viewingSession, cdnName, cdnIP);
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            i.addCategory("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_CDN_CHANGE");
            i.putExtra("vgdrmExtraCdnInformation", CDNInfoObj);

            VGDrmBaseService vgDrmBaseService = VGDrmBaseService.getInstance();
            if (vgDrmBaseService != null)
            {
                LocalBroadcastManager.getInstance(vgDrmBaseService).sendBroadcast(i);
            }
        }
    }

    public void onWaterMarkInfo(long handle, int action, byte image[], int height, int width, int alpha) 
    {    
        VGDrmViewingSessionImpl viewingSession = this.getViewingSessionById(handle);
        // sending event only if the viewing session exist
        if (viewingSession != null)
        {
            // The raw action code is converted through getVGDrmActionEnumByAction; the action is
            // sent both as its own extra and inside the watermark object, whose image getters
            // answer only for VGDRM_SHOW.
            VGDrmWaterMarkInfo.VGDrmAction vgDrmAction = VGDrmWaterMarkInfo.VGDrmAction.getVGDrmActionEnumByAction(action);
            VGDrmWaterMarkInfoImpl wmObj = new VGDrmWaterMarkInfoImpl (viewingSession, vgDrmAction, image, height, width, alpha);
            Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            i.addCategory("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_WATER_MARK_INFO_AVAILABLE");
            i.putExtra("vgdrmExtraWaterMarkAction",vgDrmAction);
            i.putExtra("vgdrmExtraWaterMarkInformation", wmObj);
            VGDrmBaseService ctx = VGDrmBaseService.getInstance();
            if (ctx != null)
            {
            	LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }    
        }
    }

}
