package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

/**
 * Objects of this class represent an IFrame {@link com.velnodex.android.hls.analytic.advert.Resource} element, decoded from analysis of
 * an advertising VAST document.
 * <p>
 * The VAST XML tag defining the contents of this class is <tt>&lt;IframeResource></tt>.
 */
public class IframeResource extends Resource
{
    private final String mUrl;
    private byte[] mByteData = null;

    public IframeResource(String url, boolean doPreFetch)
    {
        super(doPreFetch);
        this.mUrl = url;
    }

    /**
     * Start the Http asynchronous request process to download the resources file.
     *
     * @param listener	Listener interface that receives notification of the operation's completion.
     */
    public void fetchResource(final EventListener<Resource> listener)
    {
        // Fetches only when prefetch was requested and no data is held yet. Otherwise the method
        // returns without ever calling the listener, so callers must not wait on it in that case.
        if (mPrefetch && mByteData == null)
        {
            // Holds the outer instance for the event payload, because inside the anonymous
            // listener "this" is the listener.
            final IframeResource that = this;

            YoHttpConnection.get(new YoHttpRequest(mUrl), new EventListener<YoHttpResponse>()
            {
                @Override
                public void handle(Event<YoHttpResponse> event)
                {
                    YoHttpResponse response = event.getPayload();

                    if (response.isFailed())
                    {
                        YoLog.e(
                                Constant.getLogTag(),
                                "Request failed, url: " + mUrl +
                                        ", status: " + response.getStatus() +
                                        ", error: " + response.getErrorCode() );
                    }
                    else
                    {
                        mByteData = response.getContent();
                    }
                    // The listener is called on failure as well as success. After a failure
                    // mByteData stays null and a later call will request again.
                    listener.handle(new Event<Resource>(that));
                }
            });
        }
    }

    public String getUrl()
    {
        return mUrl;
    }

    public byte[] getByteData()
    {
        return mByteData;
    }
}
