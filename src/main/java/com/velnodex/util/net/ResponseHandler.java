package com.velnodex.util.net;

import java.io.OutputStream;

/**
 * Interface defining methods that should be implemented by client capable classes
 *
 */
public interface ResponseHandler
{
	/**
	 * Processes a validation of remote URL.
	 * @param pUrl
	 * @return Type
	 */
	TransferDetails.Type getUrlType(String pUrl);
	/**
	 * Processes an inbound client request providing a response to be returned to the client.
	 * @param pRequest
	 * @param pResponse
	 * @param pOutputStream
	 * @return the result of handling the response
	 */
	YoProxyServer.Result handleResponse(YoHttpRequest pRequest, YoHttpResponse pResponse, OutputStream pOutputStream);
}
