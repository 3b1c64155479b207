package com.velnodex.util.net;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class used to perform HTTP GET requests.
 *
 */
public class YoHttpConnection
{
	/**
	 * This CookieManager is used for all YoHttpConnection. If HttpResponse has cookies added, they
	 * are persisted to this cookie manager and will be added to outbound HttpRequests automatically.
	 */
	public static CookieManager COOKIE_MANAGER = new CookieManager();

	/**
	 * Class that implements a thread that will sleep for the timeout specified, and if no one cancels
	 * this thread then kill any connection objects that have been passed in.
	 *
	 */
	private class InterruptThread implements Runnable
	{
		/**
		 * Interrupting this runnable before the timeout ends it without touching the connection;
		 * otherwise the connection is disconnected so a hung read fails.
		 */
		final HttpURLConnection mConnection;
		private final Integer mTimeout;

		InterruptThread(HttpURLConnection pConn, Integer pTimeout)
		{
			mConnection = pConn;
			mTimeout = pTimeout;
		}

		@Override
		public void run()
		{
			try
			{
				Thread.sleep(mTimeout);
			}
			catch (InterruptedException e)
			{
				// cancelled before the timeout, leave the connection alone
				return;
			}
			mConnection.disconnect();
			YoLog.e(Constant.getLogTag(), "Timer thread closed HTTP connection, exiting");
		}
	}

	private final EventSourceImpl<YoHttpResponse> mHttpResultSource = new EventSourceImpl<YoHttpResponse>();
	private final YoHttpRequest mRequest;

	/**
	 * Constructor is private so this class can only be used in a static manner
	 */
	private YoHttpConnection(YoHttpRequest pInRequest, EventListener<YoHttpResponse> pHttpResultListener)
	{
		mRequest = pInRequest;
		if (null != pHttpResultListener)
		{
			mHttpResultSource.addListener(pHttpResultListener);
		}
	}

	/**
	 * This interface will fetch a resource at the address provided in the HttpRequest.
	 */
	public static void get(YoHttpRequest pIn, EventListener<YoHttpResponse> pHttpResultListener)
	{
		if (null == pIn)
		{
			YoLog.e(Constant.getLogTag(), "HTTP Request is null");
		}
		else
		{
			YoHttpConnection lConn = new YoHttpConnection(pIn, pHttpResultListener);
			lConn.executeGet(0);
		}
	}
	/**
	 * This interface will fetch a resource at the address provided in the HttpRequest.
	 */
	public static void getForget(YoHttpRequest pIn)
	{
		get(pIn, null);
	}
	/**
	 * Internal implementation method of get.
	 */
	private void executeGet(final int pRedirectCount)
	{
		HttpURLConnection lConnection = null;
		// One executor per call runs the timer; shutdownNow in the finally block interrupts it,
		// which cancels the disconnect once the request has finished.
		final ExecutorService pool = Executors.newSingleThreadExecutor();
		int lStatCode = 0;
		String lErrStr = "";
		YoHttpResponse lResponse = null;
		int lConnectFlag = 0;
		try
		{
			URL lUrl = new URL(mRequest.getUrl());
			lConnection = (HttpURLConnection) lUrl.openConnection();
			InterruptThread killer = new InterruptThread(lConnection, mRequest.getRequestTimeout());
			// Set some properties on the connection.
			lConnection.setReadTimeout(mRequest.getReadTimeout());
			lConnection.setConnectTimeout(mRequest.getConnectTimeout());
			lConnection.setRequestMethod("GET");
			lConnection.setDoInput(true);
			// Redirects are followed manually in the finally block so they can be counted and the
			// final URL reported to the listener.
			lConnection.setInstanceFollowRedirects(false);
			lConnection.setAllowUserInteraction(true);

			// Parse the request headers and apply them to the connection.
			for(Map.Entry<String, String> entry : mRequest.getHeaderMap().entrySet())
			{
				lConnection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			// Now, add the cookies for request. The method is to use headers hence must be added before call is made
			List<HttpCookie> cookies = COOKIE_MANAGER.getCookieStore().get(lUrl.toURI());
			if ( null != cookies && 0 < cookies.size())
			{
				lConnection.setRequestProperty("cookie", TextUtils.join(";",cookies));
			}
			// start the kill thread. If it still runs after execution, the connection is hanging
			pool.execute(killer);
			// Process a GET request. This is a synchronous call.
			YoLog.d(YoLog.DEBUG_HTTP,Constant.getLogTag(), "Executing HTTP request:" + mRequest.getUrl());
			lConnection.connect();
			// second stage of connection
			lConnectFlag = 1;
			lStatCode = lConnection.getResponseCode();
			InputStream lStream = null;
			// For status 400 and above the body is only available through the error stream;
			// getInputStream would throw.
			if (400 <= lStatCode)
			{
				lStream = lConnection.getErrorStream();
			}
			else
			{
				lStream = lConnection.getInputStream();
			}
			lErrStr = lConnection.getResponseMessage();

			final Map<String, List<String>> lPairs = lConnection.getHeaderFields();
			lConnectFlag = 2;
			YoLog.d(YoLog.DEBUG_HTTP,Constant.getLogTag(), "The response is: " + lStatCode);
			lResponse = new YoHttpResponse(lPairs, lStream, lStatCode, lErrStr);
			lResponse.updateCookieStore(COOKIE_MANAGER.getCookieStore(), lUrl.getHost());
		}
		catch( URISyntaxException eURI )
		{
			YoLog.e(Constant.getLogTag(), "******* Malformed URL exception:" + eURI.getMessage());
			lResponse = new YoHttpResponse(Constant.ResponseErrorCode.ERR_MALFORMED_URL, lStatCode, lErrStr);
		}
		catch( MalformedURLException eRI )
		{
			YoLog.e(Constant.getLogTag(), "******* Malformed URL exception:" + eRI.getMessage());
			lResponse = new YoHttpResponse(Constant.ResponseErrorCode.ERR_MALFORMED_URL, lStatCode, lErrStr);
		}
		catch( SocketTimeoutException eST )
		{
			YoLog.e(Constant.getLogTag(), "******* Socket Timeout exception:" + eST.getMessage() + ", FLAG:" + lConnectFlag);
			Constant.ResponseErrorCode lErrCode = (0 == lConnectFlag) ? Constant.ResponseErrorCode.ERR_CONNECTION_FAILED : Constant.ResponseErrorCode.ERR_READ_TIMEOUT;
			lResponse = new YoHttpResponse(lErrCode, lStatCode, lErrStr);
		}
		catch( IOException eIO )
		{
			YoLog.e(Constant.getLogTag(), "******* Server connection exception:" + eIO.getMessage() + ", FLAG:" + lConnectFlag);
			lResponse = new YoHttpResponse(Constant.ResponseErrorCode.ERR_CONNECTION_FAILED, lStatCode, "");
		}
		finally
		{
			pool.shutdownNow();
			// A redirection is followed by re-issuing the request, at most twice
			if (300 <= lStatCode && 399 >= lStatCode && 2 > pRedirectCount && null != lResponse)
			{
				List<String> lTest = lResponse.getHeader("Location");
				if (1 == lTest.size())
				{
					// build URL
					mRequest.seturl(getAbsolute(lTest.get(0), mRequest.getUrl()));
				}
				// The redirect response and connection are released before recursing, so only the
				// final response reaches the listener.
				lResponse.close();
				if (null != lConnection)
				{
					lConnection.disconnect();
				}
				executeGet(pRedirectCount + 1);
			}
			else
			{
				if (mHttpResultSource.hasListeners())
				{
					// The URL reported is the one the last request used, since seturl replaced it
					// on each redirect.
					if (1 <= pRedirectCount)
					{
						// We have redirected at least once so set the return URL
						if (null != lResponse)
						{
							YoLog.d(YoLog.DEBUG_HTTP,Constant.getLogTag(), "Redirect: " + mRequest.getUrl());
							lResponse.setRedirectUrl(mRequest.getUrl());
						}
					}
					// The listener may receive a response carrying an error code instead of a
					// body; ownership of the response passes to it, so it is closed here only when
					// no listener exists.
					mHttpResultSource.notify(lResponse);
				}
				else
				{
					// No one wants to hear the answer so clean up
					if (null != lResponse)
					{
						lResponse.close();
					}
				}
				if (null != lConnection)
				{
					lConnection.disconnect();
				}
			}
		}
	}

	public static String getAbsolute(final String pUrl, final String pBase)
	{
		try
		{
			URL lBase = new URL(pBase);
			// A relative pUrl is resolved against pBase; an absolute pUrl replaces it. Any
			// failure, including an invalid base, is rethrown unchecked.
			URL lAbsolute = new URL(lBase, pUrl);
			return lAbsolute.toString();
		}
		catch (Throwable e)
		{
			throw new RuntimeException(e);
		}
	}
	/**
	 * Returns null instead of throwing when the string is not a valid URL, and getHost passes that
	 * null on.
	 */
	public static URL getUrl(String pTest)
	{
		URL lRes = null;
		try
		{
			lRes = new URL(pTest);
		}
		catch (Throwable e){};
		return lRes;
	}
	public static String getHost(String pTest)
	{
		URL lTmp = getUrl(pTest);
		return null == lTmp ? null : lTmp.getHost();
	}

}
