package com.velnodex.util.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.net.CookieStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class YoHttpRequest
{
	private Map<String, String> mHeaderMap = new HashMap<String, String>();
	private int mConnectTimeout = 5000;
	private int mReadTimeout = 5000;
	/**
	 * The overall timeout in milliseconds after which the timer thread disconnects, independent of
	 * the connect and read timeouts.
	 */
	private int mRequestTimeout = 15000;
	private String mUrl;
	private Certificate[] mServerCaCerts;
	private CookieStore mCookieStore;

	/**
	 * Default constructor.
	 */
	private YoHttpRequest()
	{
	}

	/**
	 * Constructor.
	 */
	public YoHttpRequest(String pUrl)
	{
		mUrl = pUrl;
	}

	/**
	 * static constructor
	 * @param pIn
	 * @return request
	 */
	public static YoHttpRequest create(BufferedReader pIn, int pConnectTimeout, int pReadTimeout, int pRequestTimeout)
	{
		YoHttpRequest lTmp = null;
		Map<String, String> lHeaders = new HashMap<String, String>();
		String lUrl = decodeRequest(pIn, lHeaders);
		// Null is returned when no request line with a path could be read.
		if (TextUtils.isEmpty(lUrl))
		{
			return lTmp;
		}
		// The key is matched case-sensitively, so a client header named in other case gets a
		// second User-Agent entry.
		if (!lHeaders.containsKey("User-Agent"))
		{
			lHeaders.put("User-Agent", "Velnodex-Android-SDK");
		}
		lTmp = new YoHttpRequest(lUrl, lHeaders, pConnectTimeout, pReadTimeout, pRequestTimeout);
		return lTmp;
	}

	/**
	 * Constructor.
	 */
	public YoHttpRequest(String pUrl, String pUserAgent)
	{
		this(pUrl);
		if ((pUserAgent != null) && (!pUserAgent.isEmpty()))
		{
			setUserAgent(pUserAgent);
		}
	}

	/**
	 * Constructor.
	 */
	public YoHttpRequest(String pUrl, String pUserAgent,
			int pConnectTimeout, int pReadTimeout, int pRequestTimeout)
	{
		this(pUrl, pUserAgent);
		mConnectTimeout = pConnectTimeout;
		mReadTimeout = pReadTimeout;
		mRequestTimeout = pRequestTimeout;
	}
	/**
	 * constructor
	 * @param pUrl
	 * @param pHeaders
	 */
	private YoHttpRequest(String pUrl, Map<String, String> pHeaders,
			int pConnectTimeout, int pReadTimeout, int pRequestTimeout)
	{
		// An empty user agent is ignored by the two-argument constructor, so the parsed header map
		// supplies the value instead.
		this(pUrl, "", pConnectTimeout, pReadTimeout, pRequestTimeout);
		mHeaderMap = pHeaders;
	}
	/**
	 * Constructor.
	 */
	public YoHttpRequest(String pUrl, Map<String, String> pHeadersMap,
			Certificate[] pServerCaCerts)
	{
		this(pUrl);
		mHeaderMap = pHeadersMap;
		mServerCaCerts = pServerCaCerts;
	}
	/**
	 * decode http request.
	 * @param pIn
	 * @param pHeaders
	 * @return String
	 */
	static String decodeRequest(BufferedReader pIn, Map<String, String> pHeaders)
	{
		String lTmp = "";
		int lNext = 0;
		String s = null;
		try
		{
			while ((s = pIn.readLine()) != null)
			{
				StringTokenizer lWords = null;
				try
				{
					// A blank line has no token and ends parsing, which is where HTTP headers end.
					lWords = new StringTokenizer(s);
					lWords.nextToken();
				}
				catch (Exception e)
				{
					break;
				}
				// The first line is the request line; its second space-separated word is the path,
				// e.g. "GET /a/b.m3u8 HTTP/1.1" gives "/a/b.m3u8".
				if (0 == lNext)
				{
					String[] lTemp = s.split(" ");
					lTmp = lTemp[1];
				}
				else
				{
					// Only lines with exactly one colon are kept, so values containing a colon,
					// such as a Host with a port, are dropped. Leading spaces after the colon are
					// kept in the value.
					String[] lPair = s.split(":");
					if (2 == lPair.length)
					{
						if (null != pHeaders)
						{
							pHeaders.put(lPair[0], lPair[1]);
						}
					}
				}
				lNext++;
			}
		}
		catch (Exception e)
		{
			// On a read failure, or a request line without a second word, the path gathered so far
			// is returned without the leading slash being stripped.
			return lTmp;
		}
		// Strip leading /
		if (lTmp.startsWith("/"))
		{
			lTmp = lTmp.substring(1);
		}
		return lTmp;
	}
	/**
	 * Getter returns the certs array
	 * @return Certificate[]
	 */
	public Certificate[] getServerCertificates()
	{
		return mServerCaCerts;
	}
	/**
	 * Getter returns the cookie store
	 * @return CookieStore
	 */
	public CookieStore getCookieStore()
	{
		return mCookieStore;
	}
	/**
	 * @return the headers
	 */
	public Map<String, String> getHeaderMap()
	{
		return mHeaderMap;
	}

	/**
	 *
	 * @return the connect timeout
	 */
	public int getConnectTimeout()
	{
		return mConnectTimeout;
	}
	/**
	 *
	 * @return the read timeout
	 */
	public int getReadTimeout()
	{
		return mReadTimeout;
	}
	/**
	 *
	 * @return the overall request timeout
	 */
	public int getRequestTimeout()
	{
		return mRequestTimeout;
	}
	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return mUrl;
	}
	/**
	 *
	 * @return the User-Agent header value
	 */
	public String getUserAgent()
	{
		return mHeaderMap.get("User-Agent");
	}
	/**
	 * setter supports caching of cookies between requests
	 * @param pStore
	 */
	public void setCookieStore(CookieStore pStore)
	{
		mCookieStore = pStore;
	}
	/**
	 * Setter.
	 *
	 * @param pName
	 * @param pValue
	 */
	public void setHeader(String pName, String pValue)
	{
		mHeaderMap.put(pName, pValue);
	}
	/**
	 * @param pUrl the url to set
	 */
	public void seturl(String pUrl)
	{
		mUrl = pUrl;
	}
	/**
	 * Setter
	 *
	 * @param pUserAgent
	 */
	public void setUserAgent(String pUserAgent)
	{
		setHeader("User-Agent", pUserAgent);
	}

}
