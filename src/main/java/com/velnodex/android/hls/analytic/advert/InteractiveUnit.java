/*
 * Holds an interactive creative unit's tracking map, ad parameters, API framework, MIME type and
 * source URL, and can download the bytes at that source. fetchResource starts an asynchronous HTTP
 * GET and stores the response body in mByteData from the callback; setByteData lets package code
 * supply the bytes instead. Once bytes are present, further fetches do nothing.
 */
package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.util.Collections;
import java.util.Map;

public class InteractiveUnit extends Resource
{
    private final Map<String, TrackingReport> mTrackingMap;
    private final String mAdParameters;
    private final String mAPIFramework;
    private final String mMIMEType;
    private final String mSource;
    private byte[] mByteData;

    public InteractiveUnit(boolean doPreFetch, Map<String, TrackingReport> trackingMap, String adParameters, String mimeType, String apiFramework, String source)
    {
        super(doPreFetch);
        // unmodifiableMap wraps the caller's map without copying it and throws
        // NullPointerException for a null map, so a map must be supplied.
        this.mTrackingMap = Collections.unmodifiableMap(trackingMap);
        this.mAdParameters = adParameters;
        this.mAPIFramework = apiFramework;
        this.mMIMEType = mimeType;
        this.mSource = source;
    }

    /**
     * Start the Http asynchronous request process to download the resources file.
     *
     * @param listener	Listener interface that receives notification of the operation's completion.
     */
    public void fetchResource(final EventListener<Resource> listener)
    {
        // When prefetch is off or bytes are already held, the method returns without calling the
        // listener, so callers must not wait for a notification in those cases.
        if (mPrefetch && mByteData == null)
        {
            final InteractiveUnit that = this;

            YoHttpConnection.get(new YoHttpRequest(mSource), new EventListener<YoHttpResponse>()
            {
                @Override
                public void handle(Event<YoHttpResponse> event)
                {
                    YoHttpResponse response = event.getPayload();

                    // On failure only a log line is written and mByteData keeps its previous
                    // value, so null after notification means the download did not succeed.
                    if (response.isFailed())
                    {
                        YoLog.e(
                                Constant.getLogTag(),
                                "Request failed, url: " + mSource +
                                        ", status: " + response.getStatus() +
                                        ", error: " + response.getErrorCode() );
                    }
                    else
                    {
                        mByteData = response.getContent();
                    }
                    // The listener is notified on success and failure alike, with this unit as the
                    // payload; callers tell the two apart by checking getByteData.
                    listener.handle(new Event<Resource>(that));
                }
            });
        }
    }

    public Map<String, TrackingReport> getTrackingMap()
    {
        return mTrackingMap;
    }

    public String getAdParameters()
    {
        return mAdParameters;
    }

    public String getAPIFramework()
    {
        return mAPIFramework;
    }

    public byte[] getByteData()
    {
        return mByteData;
    }

    public String getMIMEType()
    {
        return mMIMEType;
    }

    public String getSource()
    {
        return mSource;
    }

    /**
     * Package-private; supplying bytes here also makes later fetchResource calls skip the
     * download.
     */
    void setByteData(byte[] byteData)
    {
        this.mByteData = byteData;
    }

}
