/*
 * Takes the proxied response for the stream's top-level manifest, treats it as HLS when its first
 * seven characters equal "#EXTM3U" ignoring case and as DASH otherwise, and parses it with the
 * matching parser. When parsing yields a payload, the payload's raw text replaces the response
 * body and is written to the client. The payload is kept in a field, so getPlaylistDetails returns
 * whatever the most recent response with a body produced.
 */
package com.velnodex.android.hls.analytic.impl;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.util.YoLog;
import com.velnodex.util.net.ResponseHandler;
import com.velnodex.util.net.TransferDetails;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;
import com.velnodex.util.net.YoProxyServer;

import java.io.OutputStream;

public class ProxyResponseHandler implements ResponseHandler
{
    private PlaylistPayload mPayload;

    @Override
    public TransferDetails.Type getUrlType(String url) {
        // Every URL is reported as a master playlist, whatever is passed in.
        return TransferDetails.Type.MASTER_PLAYLIST;
    }

    @Override
    public YoProxyServer.Result handleResponse(YoHttpRequest pRequest, YoHttpResponse pResponse, OutputStream pOutputStream)
    {
        String url = pRequest.getUrl();
        String baseUrl = url.substring(0, url.lastIndexOf("/")) + "/";

        YoProxyServer.Result result = null;

        // With no body nothing is parsed or written, the result reports zero bytes, and the
        // previously stored payload stays as it was.
        if(pResponse.getContent() == null)
        {
            result = new YoProxyServer.Result(TransferDetails.Type.MASTER_PLAYLIST, 0);
        }
        else
        {
            String content = new String(pResponse.getContent());

            // The length test keeps substring(0, 7) within range for bodies shorter than seven
            // characters.
            if(content.length() >= 7
                    && "#EXTM3U".equalsIgnoreCase(content.substring(0, 7)))
            {
                // Stream is HLS
                YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing HLS master playlist: " + pRequest.getUrl());
                mPayload = HlsManifestParser.parse(pRequest.getUrl(), content, baseUrl);
            }
            else
            {
                // Assume stream is DASH
                YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing DASH manifest: " + pRequest.getUrl());
                mPayload = DashManifestParser.parse(content.getBytes());
            }

            if(mPayload != null)
            {
                // The client receives the parser's raw rendition rather than the original bytes,
                // and the result length is whatever writeTo reports.
                pResponse.setContent(mPayload.getRaw().getBytes());
                int bytesRead = pResponse.writeTo(pOutputStream);
                result = new YoProxyServer.Result(TransferDetails.Type.MASTER_PLAYLIST, bytesRead);
            }
            else
            {
                YoLog.e(Constant.getLogTag(), "Unable to process master manifest");
                // A null result means nothing was written to the output stream; mPayload is now
                // null, so getPlaylistDetails returns null too.
                result = null;
            }
        }

        return result;
    }

    /** Returns a PlaylistPayload containing details from the processed playlist. This should be called after handleResponse
     *  and will return null if it hasn't been called or the manifest could not be processed.
     * */
    public PlaylistPayload getPlaylistDetails()
    {
        return mPayload;
    }
}
