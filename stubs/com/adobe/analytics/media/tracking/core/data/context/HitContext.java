// Stand-in for Adobe's media heartbeat library (not served by any registry): the current
// payload groups from which a HitBuilder copies a new hit.
package com.adobe.analytics.media.tracking.core.data.context;

import com.adobe.analytics.media.tracking.core.data.hit.model.EventInfo;
import com.adobe.analytics.model.hit.StreamInfo;
import com.adobe.analytics.model.hit.StreamType;
import com.adobe.analytics.model.hit.UserIdentity;

public final class HitContext {
    public EventInfo eventInfo;
    public StreamType streamType;
    public StreamInfo streamInfo;
    public UserIdentity userIdentity;
}
