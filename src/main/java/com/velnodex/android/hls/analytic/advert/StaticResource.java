package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

/**
 * Objects of this class represent an Advert <tt>&lt;StaticResource&gt;</tt> element, decoded from
 * analysis of an advertising VAST document.
 */
public class StaticResource extends com.velnodex.android.hls.analytic.advert.Resource
{
    private final String mCreativeType;
    private final String mUrl;
    private byte[] mByteData = null;

    /**
     * Construct an instance of StaticResource, supplying the MIME type and URL for the resource.
     *
     * @param creativeType	MIME type of the associated resource.
     * @param url 			URL of the associated resource.
     * @param doPreFetch	Boolean indicating if StaticResource should be pre-fetched or not.
     */
    public StaticResource(String creativeType, String url, boolean doPreFetch)
    {
        super(doPreFetch);
        this.mCreativeType = creativeType;
        this.mUrl = url;
    }

    /**
     * Start the Http asynchronous request process to download the resources file.
     *
     * @param listener	Listener interface that receives notification of the operation's completion.
     */
    public void fetchResource (final EventListener<Resource> listener)
    {
        // Skips the request when prefetch is off or data was already loaded. In that case the
        // listener is not notified.
        if (mPrefetch && mByteData == null)
        {
            // Needed because "this" inside the anonymous listener refers to the listener, not the
            // resource.
            final StaticResource that = this;

            YoHttpConnection.get (new YoHttpRequest (mUrl), new EventListener<YoHttpResponse> ()
            {
                @Override
                public void handle (Event<YoHttpResponse> event)
                {
                    YoHttpResponse response = event.getPayload ();

                    // On failure the error is logged, mByteData stays null and the listener is
                    // still notified below. Callers must check getByteData() for null.
                    if (response.isFailed ())
                    {
                        YoLog.e (
                                Constant.getLogTag (),
                                "Request failed, url: " + mUrl +
                                        ", status: " + response.getStatus () +
                                        ", error: " + response.getErrorCode ());
                    }
                    else
                    {
                        mByteData = response.getContent ();
                    }
                    // Always reached, whether the request succeeded or failed.
                    listener.handle (new Event<Resource> (that));
                }
            });
        }
    }

    /**
     * Gets the MIME type of the associated resource.
     *
     * @return The MIME type of the associated resource, as a String.
     */
    public String getCreativeType ()
    {
        return mCreativeType;
    }

    /**
     * Gets the URL of the associated resource.
     *
     * @return		URL of the associated resource, as a String.
     */
    public String getUrl ()
    {
        return mUrl;
    }

    /**
     * Returns any raw data that may have been pre-loaded if mPrefetch was set to true when the
     * object was created.
     *
     * @return
     *      byte[] of retrieved data
     */
    @Override
    public byte[] getByteData ()
    {
        return mByteData;
    }
}
