/*
 * Holds one upstream HTTP reply (status line, headers in a case-insensitive map, and a body that
 * is either a live stream or a cached byte array) and can replay it as a raw HTTP/1.1 message onto
 * another stream. The stream constructor wraps the body in a gzip decoder when the first
 * Content-Encoding value mentions gzip. getContent and setContent then pin the body in memory,
 * rewrite Content-Length and drop Content-Encoding so the headers describe the decoded bytes.
 * writeTo depends on that order, decoding gzip bodies before it writes the headers. Read and write
 * failures are recorded in an error code rather than thrown.
 */
package com.velnodex.util.net;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.Constant.ResponseErrorCode;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class YoHttpResponse {

	/**
	 * Headers that getHeaderString leaves out, matched ignoring case. The body that writeTo writes
	 * carries no chunk framing of its own, so passing this header on would misdescribe it.
	 */
	private static final List REMOVE_RESPONSE_HEADERS = Collections.singletonList ("Transfer-Encoding");

	private int mStatus;
	private String mStatusMessage;
	private String mRedirectUrl;
	private Map<String, List<String>> mHeaderMap;
	private InputStream mResponseStream;
	/**
	 * Cached body. Once it is set, getContent, getContentLength and writeTo use it instead of the
	 * stream.
	 */
	private byte[] mContent;
	/**
	 * Starts as NONE and becomes ERR_READ_STREAM after a failed getContent or writeTo.
	 */
	private ResponseErrorCode mError = ResponseErrorCode.NONE;
	
	/**
	 * Leaves the header map and stream null, so getHeader returns null and getContent ends in its
	 * error path with an empty body.
	 */
	public YoHttpResponse(int readStatus, String readStatusMessage)
	{		
		mStatus = readStatus;
		mStatusMessage = readStatusMessage;
	}

	YoHttpResponse(Map<String, List<String>> headers, InputStream responseStream, int readStatus, String readStatusMessage)
	{
		this (headers, readStatus, readStatusMessage);
		List<String> contentEncoding = getHeader ("Content-Encoding");
		// Only the first Content-Encoding value is checked, lower-cased, so "GZIP" and "x-gzip"
		// also match. Constructing GZIPInputStream reads the gzip header at once; if that throws,
		// the raw stream is kept and the body passes through undecoded.
		if(contentEncoding != null && contentEncoding.get(0).toLowerCase().contains("gzip"))
		{
			try {
				mResponseStream = new GZIPInputStream(responseStream);
			}
			catch (IOException e) {				
				mResponseStream = responseStream;
			}
		} else {
			mResponseStream = responseStream;
		}
    }
	
	/**
	 * Copies every entry except one with a null key, because TreeMap with a comparator cannot hold
	 * a null key.
	 */
	YoHttpResponse(Map<String, List<String>> headers, int readStatus, String readStatusMessage)
	{
		this (readStatus, readStatusMessage);
		
		// Response header names are case-insensitive, so use a TreeMap with a case-insensitive order.
		
		mHeaderMap = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER); 
        for (Map.Entry<String,List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
            	mHeaderMap.put(entry.getKey(), entry.getValue());
            }
        }
    }
	
	
	/**
	 * Error-only response: no headers and no stream, so getHeader returns null.
	 */
	YoHttpResponse(ResponseErrorCode errCode, int readStatus, String readStatusMessage)
	{
		this (readStatus, readStatusMessage);
		
		setErrorCode (errCode);    
	}
	
	/**
	 * The stream is nulled only if close succeeds. Clearing the map makes later header lookups
	 * return null, while any cached body stays readable.
	 */
	public void close()
	{
		if (mResponseStream != null) {
			try {
				mResponseStream.close();
				mResponseStream = null;				
			}
			catch (Exception e) { }
		}

		if(mHeaderMap != null)
		{
			mHeaderMap.clear();			
		}
	}
	
	/**
	 * Drains the stream in 64 KiB reads until read returns -1, caches the bytes, then makes the
	 * headers match them. For example, a gzip body of 2000 bytes that inflates to 9000 gets
	 * Content-Length 9000 and no Content-Encoding. The stream is consumed, so later calls must
	 * come through the cache. Any exception leaves an empty cached array and ERR_READ_STREAM, so
	 * repeat calls also return empty.
	 */
	public byte[] getContent()
	{
		if(mContent != null) {
			return mContent;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try {
			byte[] buffer = new byte[65536];
			int bytesReceived = mResponseStream.read(buffer);
			
			while(bytesReceived != -1) {
				baos.write(buffer, 0, bytesReceived);
				bytesReceived = mResponseStream.read(buffer);
			}
			baos.flush();
			mContent = baos.toByteArray();
			baos.close();
			
			// update the Content-Length header to match the content read
			mHeaderMap.put("Content-Length", Collections.singletonList(Integer.toString(mContent.length)));
			
			// also, since we read all input and uncompressed it, we should remove Content-Encoding header
			mHeaderMap.remove("Content-Encoding");
		}
		catch(Exception e) {
			YoLog.e(Constant.getLogTag(), "getContent exception: " + e.getMessage());
			setErrorCode(ResponseErrorCode.ERR_READ_STREAM);
			mContent = new byte[0];
		}
	
		return mContent;
	}
    
    /**
     * Prefers the cached body size over the header, since before getContent runs the header can
     * still give the compressed size. Returns null when neither exists.
     */
    public Integer getContentLength()
    {
    	Integer length;
		
		if(mContent != null) {
			length = new Integer(mContent.length);
		} else {		
	        List<String> clHeader = getHeader("Content-Length");
	        
	        length = (clHeader == null) ? null : ConversionUtils.toInteger(clHeader.get(0));
        }
        
        return length;
    }

    /**
     * Returns the first value only, and "" rather than null when the header is absent.
     */
    public String getContentType()
    {
        List<String> ctHeader = getHeader("Content-Type");
        
        return (ctHeader == null) ? "" : ctHeader.get(0);
    }

	public ResponseErrorCode getErrorCode()
	{
		return mError;
	}

    /**
     * Lookups ignore case, so "content-type" finds "Content-Type".
     */
    public List<String> getHeader(String key)
    {
        return (mHeaderMap == null) ? null : mHeaderMap.get(key);
    }
    
    public String getRedirectUrl()
    {
    	return mRedirectUrl;    	
    }

    public Map<String, List<String>> getHeaders()
    {
        return mHeaderMap;
    }
    
    /**
     * Builds the status line and the non-removed headers, ended by a blank line, as bytes in the
     * platform default charset.
     */
    private byte[] getHeaderString()
    {
        StringBuilder content = new StringBuilder("HTTP/1.1 ");
        content.append(mStatus);
        content.append(" ");
        content.append(mStatusMessage);
        content.append("\r\n");
        // Build Headers in the form: key: value\r\n
        for (Map.Entry<String, List<String>> entry : mHeaderMap.entrySet())
        {
        	// Don't send headers in this list:
        	if(!isRemovedHeader(entry.getKey())) {
	            content.append(entry.getKey());
		        content.append(": ");
		        // Multi-valued headers are joined by stripping the brackets from List.toString, so
		        // [a, b] is written as "a, b".
		        content.append(entry.getValue().toString().substring(1,(entry.getValue().toString().length()-1)));
		        content.append("\r\n");
        	}
        }
        // signal the end of the headers
        content.append("\r\n");
        return content.toString().getBytes();
    }

    private static boolean isRemovedHeader(String name)
    {
        for (Object header : REMOVE_RESPONSE_HEADERS) {
            if (((String) header).equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public int getStatus()
	{
		return mStatus;
	}
    
    /**
     *
     * @return true if the response status code is not 2xx
     */
    public boolean isFailed()
    {
        return !isSuccess();
    }

    /**
     * 
     * @return true if the response status code is 2xx
     */
    public boolean isSuccess()
    {
    	// For example, 204 gives true, while 304 or 404 give false and so isFailed returns true.
    	return (mStatus >= 200 && mStatus < 300);
    }
	
    /**
     * Replaces the body and rewrites the headers as getContent does. It needs a header map and
     * non-null content, or the put throws NullPointerException.
     */
    public void setContent(byte[] content)
    {
    	mContent = content;
    	
        mHeaderMap.put("Content-Length", Collections.singletonList(Integer.toString(mContent.length)));
        
        // content must have been uncompressed by now, so we must remove any Content-Encoding headers if present:    
        mHeaderMap.remove("Content-Encoding");
    }

	private void setErrorCode(ResponseErrorCode errCode)
	{
		mError = errCode;		
	}
	
	void setRedirectUrl(String redirectUrl)
	{
		mRedirectUrl = redirectUrl;
	}
		
	/**
	 * Stores cookies from each Set-Cookie header, which the case-insensitive map finds under
	 * "set-cookie". Only the first cookie parsed from each header string is kept. A cookie without
	 * a domain gets domainName, and that domain string becomes the store's URI key. A header that
	 * fails to parse or whose domain is not a valid URI is skipped, and the rest are still
	 * processed.
	 */
	void updateCookieStore(CookieStore cStore, String domainName)
	{
        List<String> cookieList;
        
		if (mHeaderMap != null) {
	        cookieList = mHeaderMap.get("set-cookie");
	        
	        if (cookieList != null) {
                for (String cookieStr : cookieList)
                {
                    try
                    {
                        // First check the cookie is valid
                        List<HttpCookie> httpCookies = HttpCookie.parse(cookieStr);
                        
                        if (httpCookies != null && httpCookies.size() > 0)
                        {
                            URI uri;
                            HttpCookie cookie = httpCookies.get(0);
                            
                            // If no domain set on cookie then we must use domain of the URL from
                            // which we made this HTTP request.
                            
                            if (TextUtils.isEmpty(cookie.getDomain())) {
                                cookie.setDomain(domainName);
                            }
                            
                            uri = new URI(cookie.getDomain());
    
                            // Store the cookie to the cookie store
                            cStore.add(uri, cookie);
                        }
                    }
                    catch (NullPointerException npe)
                    {
                        // Ignore this attempt to update the cookie store
                    }
                    catch (IllegalArgumentException iae)
                    {
                        // Ignore this attempt to update the cookie store
                    }
                    catch(URISyntaxException se)
                    {
                        // Ignore this, as we just want to carry on.
                    }
                }
            }
        }
    }

	/**
	 * Writes the headers, then the body, and returns only the body byte count. Bodies other than
	 * gzip stream through in 64 KiB chunks without being cached, which consumes the stream. An
	 * exception sets ERR_READ_STREAM and returns the bytes counted so far, 0 if the body had not
	 * started.
	 */
	public int writeTo(OutputStream os)
	{
    	int total = 0;
    	
        try {
        	
        	// If a content encoding is present but not resolved then do that now:        
        	List<String> contentEncoding = getHeader ("Content-Encoding");
      	
        	if(contentEncoding != null && contentEncoding.get(0).toLowerCase().contains("gzip")) {	
        		// This must run before getHeaderString so that the headers written carry the
        		// decoded length and no Content-Encoding.
        		getContent(); // resolve encoding and cache result        	
        	}       
            os.write(getHeaderString());
            
            if (mContent != null) {
                os.write(mContent);
                total = mContent.length;
            } else if (mResponseStream != null) {
                byte[] buffer = new byte[65536];
                int bytesReceived = mResponseStream.read(buffer);
    
                while (bytesReceived != -1)
                {
                    // Write to output stream       
                    total += bytesReceived;
                    os.write(buffer, 0, bytesReceived);
                    bytesReceived = mResponseStream.read(buffer);
                }
            }
            os.flush();                
        }
        catch (Exception ex) 
        {
			YoLog.e(Constant.getLogTag(), "******* writeTo exception: " + ex.getMessage());
			setErrorCode(ResponseErrorCode.ERR_READ_STREAM);
        }
        
        return (total);
	}
}
