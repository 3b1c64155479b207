/*
 * Runs a local HTTP proxy on a loopback port chosen by the system. create opens the socket and
 * starts run on a new thread; run accepts connections and hands each to a Task on a cached thread
 * pool. A Task parses the client request, fetches it upstream through YoHttpConnection, and in the
 * response callback writes the reply back to the client, through the ResponseHandler or directly.
 * It then publishes a TransferDetails event to listeners. setFailedOver stops those events for
 * fetched responses, and shutdown ends the accept loop by closing the server socket.
 */
package com.velnodex.util.net;

import com.velnodex.util.Constant;
import com.velnodex.util.Constant.ResponseErrorCode;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.TransferDetails.ContentValidation;
import com.velnodex.util.net.TransferDetails.Type;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YoProxyServer extends EventSourceImpl<TransferDetails> implements Runnable
{
	private final ServerSocket mServerSocket;
	private final RequestHandler mRequestHandler;
	private final ResponseHandler mResponseHandler;
	private final int mPort;
	private final ExecutorService mExecutor;
    private boolean mRunning;
	private static boolean mClientInitiatedShutdown;
	/**
	 * Checked only in the response callback; the malformed-request and exception paths still
	 * notify.
	 */
	private boolean mFailedOver;

    private int mConnectTimeout;
    private int mReadTimeout;
    private int mRequestTimeout;

	/**
	 * One per accepted connection, run on the executor; it owns that socket's streams.
	 */
	private class Task implements Runnable
	{
		private final Socket mSocket;
        
		Task(Socket serviceSocket)
		{
			mSocket = serviceSocket;
		}

        public void run()
		{
			try
			{
				final DataOutputStream os = new DataOutputStream(mSocket.getOutputStream());
				final BufferedReader is = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                
				// Read the incoming request from the HTTP client
                
				final YoHttpRequest request = YoHttpRequest.create(is, mConnectTimeout, mReadTimeout, mRequestTimeout);

				// If the request handler is defined
				// inform the handler of the incoming client request

				if(mRequestHandler != null) {
                    // The request handler is called even when parsing failed and request is null.
                    YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(),
                            "request handler is servicing HTTP request");
                    mRequestHandler.handleRequest(request);
				}

				// Timing starts after the request is parsed and handled, so reported durations
				// cover the upstream fetch and the write back to the client.
				final long readStartTime = System.currentTimeMillis();

				if (request != null)
				{
                    YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(),
							"proxy is servicing HTTP request");
					// Make a HTTP request to the host server

					YoHttpConnection.get (request, new EventListener<YoHttpResponse>()
					{
						public void handle(final Event<YoHttpResponse> responseEvent)
						{
							final YoHttpResponse response = responseEvent.getPayload();
                            // A missing Content-Length counts as 0. This length is only reported
                            // on the failure path, because both success paths replace result.
                            final Integer contentLength = (response.getContentLength() != null)?
                                    response.getContentLength() : 0;
							final int status = response.getStatus();

							// Only the response handler can classify the URL; without one, the
							// success path classifies by Content-Type instead.
							final Type urlType = (mResponseHandler != null)?
                                    mResponseHandler.getUrlType(request.getUrl()) : Type.UNKNOWN;

                            Result result = new Result(urlType, contentLength);

							// If we have received a HTTP response to the host server request 
							// determine if the response was successful or not.

							if (response.isSuccess()) {
								YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(),
										"proxy received successful response");

                                // On successful receipt of the HTTP response

								if (mResponseHandler != null)
								{
									// The handler may write the reply itself and return its own
									// Result. A null return means it declined, so the proxy writes
									// the response unchanged and reports the body size written.
									result = mResponseHandler.handleResponse (request, response, os);
									if (result == null)
									{
                                        Integer length = response.writeTo(os);
										result = new Result (urlType, length);
									}
								}
								else
								{
									final Type contentType = TransferDetails.contentTypeToType(response.getContentType());
									final Integer length = response.writeTo (os); 
									
									result = new Result (contentType, length);
								}
							} 
							// else Unexpected HTTP status - the HTTP request did not succeed
							else
							{
								// If no error occurred reading the response, pass it on to the client

								if(response.getErrorCode() == ResponseErrorCode.NONE)
								{
									// A non-2xx reply whose body read cleanly, such as a 404, is
									// still relayed to the client. If reading failed, the client
									// gets nothing.
									response.writeTo (os);
								}
								YoLog.e(Constant.getLogTag(),
										"proxy HTTP response was NOT successful, " + "status: " + response.getStatus() + ", error code: " + response.getErrorCode());
							}

							response.close();
							
							try
							{
								// Closing the reader closes the socket's input stream, which also
								// closes the socket. This ends the client connection, so it must
								// come after the reply is written.
								is.close();
							}
							catch (IOException e)
							{}

							if (!mFailedOver) {
								// Elapsed time runs from readStartTime to here; level, sequence,
								// segment count, duration and validation come from the Result, -1
								// or NO_ERROR unless a handler set them.
								YoProxyServer.this.notify(new TransferDetails(request.getUrl(), result.mType, status, response
											.getErrorCode(), result.mLength, System.currentTimeMillis()
											- readStartTime, result.mLevel, result.mMediaSequence,
									result.mNumberOfSegments, result.mTargetDuration,
									result.mValidation));
							}
						}
					});
				}
				else
				{
					// If the HTTP request was malformed, inform the proxy client

					YoLog.e(Constant.getLogTag(),
							"proxy did not make HTTP request : " + ResponseErrorCode.ERR_MALFORMED_URL);
					// Reports ERR_MALFORMED_URL with status -1 and length 0. The elapsed time
					// covers only the decodeRequest call, since no fetch took place.
					YoProxyServer.this.notify(new TransferDetails(YoHttpRequest.decodeRequest(is, null),
                            Type.UNKNOWN, -1, ResponseErrorCode.ERR_MALFORMED_URL, 0,
							(System.currentTimeMillis() - readStartTime), 0, -1, -1, -1, ContentValidation.NO_ERROR));
				}
			}
			catch(Exception e)
			{
				// Generic failure - notify listeners with empty transfer details
                String message = (e.getMessage() != null)?e.getMessage() : e.toString();
				YoLog.e(Constant.getLogTag(), message);

				for (StackTraceElement element : e.getStackTrace())
				{
					YoLog.e(Constant.getLogTag(), element.toString());
				}

				// Any exception gives a blank URL, status -1 and error NONE, so listeners can tell
				// this case only by the status and URL.
				YoProxyServer.this.notify(new TransferDetails ("", Type.UNKNOWN, -1,
						ResponseErrorCode.NONE, 0, 0, 0, -1, -1, -1, ContentValidation.NO_ERROR));
			}
		}
	}

	public static YoProxyServer create(RequestHandler requestHandler, ResponseHandler responseHandler,
                                       int connectTimeout, int readTimeout, int requestTimeout) {	
		if (responseHandler == null) {
			YoLog.e(Constant.getLogTag(), "responseHandler cannot be NULL");
		}
		
		YoProxyServer result;
		
		try {
            ServerSocket serverSocket = new ServerSocket(0, 0,
                    InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }));
            serverSocket.setReuseAddress(true);
            
            result = new YoProxyServer(serverSocket, requestHandler, responseHandler, connectTimeout, readTimeout, requestTimeout);
		} catch(Exception e) {
            result = null;
            YoLog.e(Constant.getLogTag(), "Failed to open ServerSocket");
		}
		
		if (result != null) {
			new Thread(result).start();
		}
		
		return result;
	}

    public static YoProxyServer create(RequestHandler requestHandler, ResponseHandler responseHandler) {
        // Defaults are 5 s to connect, 5 s to read and 15 s for the request timeout.
        final int DEFAULT_CONNECTION_TIMEOUT = 5 * 1000;    // milliseconds
        final int DEFAULT_READ_TIMEOUT = 5 * 1000;          // milliseconds
        final int DEFAULT_REQUEST_TIMEOUT = 15 * 1000;      // milliseconds

        return YoProxyServer.create(requestHandler, responseHandler,
                DEFAULT_CONNECTION_TIMEOUT, DEFAULT_READ_TIMEOUT, DEFAULT_REQUEST_TIMEOUT);
    }

    private YoProxyServer(ServerSocket serverSocket, RequestHandler requestHandler,
                          ResponseHandler responseHandler, int connectTimeout, int readTimeout, int requestTimeout) {
		mServerSocket = serverSocket;
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
        mRequestTimeout = requestTimeout;
        mPort = mServerSocket.getLocalPort();
		mRequestHandler = requestHandler;
		mResponseHandler = responseHandler;
		// A cached pool creates threads as needed and reuses idle ones, so concurrent connections
		// are not capped.
		mExecutor = Executors.newCachedThreadPool();

        // remove all cookies from our shared storage so we start afresh
        YoHttpConnection.COOKIE_MANAGER.getCookieStore().removeAll();

        YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "YoProxyServer listening on port: " + mPort);
	}

	public int getPort()
	{
		return mPort;
	}

    public int getRequestTimeout()
    {
        return mRequestTimeout;
    }

	public void run()
	{
		try
		{
            mRunning = true;

            // accept blocks. After shutdown closes the socket, accept throws, so the loop usually
            // ends in the catch below rather than at the flag check.
            while (mRunning)
			{
				Socket socket = mServerSocket.accept();
				Task task = new Task(socket);
                YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "accept connection on socket");
                mExecutor.execute(task);
			}
			mExecutor.shutdown();
		}
		catch (Throwable e)
		{
			// After a client-requested shutdown, an exception here is the expected result of the
			// closed socket.
			if (!mClientInitiatedShutdown)
			{
				Constant.getLogTag();
				e.getMessage();
				
				for (StackTraceElement element : e.getStackTrace())
				{
					Constant.getLogTag();
					element.toString();
				}
			}
        }
	}
	
	/**
	 * One-way: once set, completed fetches stop notifying listeners, though their replies are
	 * still written.
	 */
	public void setFailedOver()
	{
		mFailedOver = true; 
	}
	
	/**
	 * The flags are set before the socket is closed, so run already sees a requested shutdown when
	 * accept throws.
	 */
	public void shutdown()
	{
		mRunning = false;
		mClientInitiatedShutdown = true;
		try
		{
			mServerSocket.close();
		}
		catch (IOException ioe)
		{}
		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "proxy socket closed");
	}
	
	/**
	 * Per-transfer figures that a ResponseHandler can fill in. The -1 defaults mean unknown, and
	 * every field except mType stays assignable after construction.
	 */
	public static class Result
	{
		public int mLevel;
		public int mLength;
		public int mMediaSequence;
		public int mNumberOfSegments;
		public int mTargetDuration;
		public final Type mType;
		public ContentValidation mValidation;
		
		public Result(Type type, int length)
		{
			mLevel = -1;
			mLength = length;
			mMediaSequence = -1;
			mNumberOfSegments = -1;
			mTargetDuration = -1;
			mType = type;
			mValidation = ContentValidation.NO_ERROR;
		}
		/**
		 * Shorthand for a result of type SEGMENT.
		 */
		public Result(int length)
		{
			this (Type.SEGMENT, length);
		}
	}
}
