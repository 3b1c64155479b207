/*
 * Proxy handler that lets HLS playback move from a primary stream to a secondary one without the
 * player noticing. Master playlists passing through handleResponse are rewritten so that each
 * level URL points back at the localhost proxy, and each level's absolute primary URL is recorded
 * with its position. failToSecondary fetches the secondary master asynchronously and, if its level
 * count suits the matching mode, marks the secondary stream as active. From then on handleRequest
 * swaps primary URLs for secondary ones by level index, and manipulateMediaPlaylist shifts media
 * and discontinuity sequence numbers so they carry on from the last primary values. setPort must
 * be called before any playlist or URL is built.
 */
package com.velnodex.android.streamswitch;

import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.RequestHandler;
import com.velnodex.util.net.ResponseHandler;
import com.velnodex.util.net.TransferDetails;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;
import com.velnodex.util.net.YoProxyServer;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StreamManager provides switching of HLS streams
 * <p>
 *
 * {@link #handleRequest(YoHttpRequest)}
 * {@link #handleResponse(YoHttpRequest, YoHttpResponse, OutputStream)}
 *
 */
public class StreamManager implements RequestHandler, ResponseHandler
{
    public enum Stream
    {
        PRIMARY,
        SECONDARY
    };

    public enum FailoverResult
    {
        NONE,
        ALREADY_FAILED_OVER,
        BAD_SECONDARY_MASTER_MANIFEST,
        INCORRECT_SECONDARY_LEVELS,
        NO_SECONDARY_MASTER_MANIFEST,
        SUCCESS,
        TOO_FEW_SECONDARY_LEVELS
    };

    /**
     * Starts at NONE and is only changed by failToSecondary or its asynchronous callback; callers
     * poll it through getFailoverResult.
     */
    private FailoverResult mResult = FailoverResult.NONE;
    
    /**
     * Only ever moves from PRIMARY to SECONDARY, in the failover callback; nothing switches it
     * back.
     */
    private Stream mStream = Stream.PRIMARY;

    private final String   mPrimaryUrl;
    private final int      mConnectionTimeout;
    private final int      mReadTimeout;
    private final int      mRequestTimeout;
    private final String   mSecondaryUrl;
    
    /**
     * Captured from the first response handled and reused for the secondary master request, so it
     * is still null if failover happens before any response.
     */
    private String         mUserAgent;

    /**
     * Absolute primary level URL mapped to its zero-based position in the latest master playlist;
     * the positions index into mSecondaryLevelUrls after failover.
     */
    private Map<String,Integer> mPrimaryLevelUrlMap  = new HashMap<String,Integer>();
    /**
     * Secondary level URLs in master playlist order, so the entry at index n replaces primary
     * level n.
     */
    private List<String>   mSecondaryLevelUrls       = new ArrayList<String>();
    
    private String         mFirstSecondaryUrl;
    /**
     * Stays -1 until the first secondary media playlist arrives; it is then compared with each
     * playlist's sequence number to tell whether the switch point is still in the window.
     */
    private int            mFirstSecondaryMediaSequence = -1;
    
    private final boolean  mAdvanceMediaSequence;
    
    /**
     * Raw sequence values and segment count from the most recently handled media playlist; the two
     * deltas are computed from them exactly once, on the first secondary media playlist, and stay
     * null until then.
     */
    private int            mLastDiscontinuitySequence;
	private int            mLastMediaSequence;
    private int            mLastPlaylistLength;
    private Integer        mMediaSequenceDelta;
    private Integer        mDiscontinuitySequenceDelta;

	private final StreamSwitch.StreamSwitchProperties.LevelMatchingMode mLevelMatchingMode;
    private final String   mTestMode;
	
	private Pattern        mMediaSegmentUrlRegex;
    private Pattern        mEncryptionUrlRegex;
	private Pattern        mEncryptionKeyRegex;
	
    private int            mPort;
    
    private final boolean   mVerbose;
    
    /**
     * The capture accepts any text after the colon, so a non-numeric value reaches the
     * NumberFormatException handling instead of silently not matching; target duration accepts
     * digits only.
     */
    private final static Pattern MEDIA_SEQUENCE_PATTERN         = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(.+)");
    private final static Pattern TARGET_DURATION_PATTERN        = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)");
    private final static Pattern DISCONTINUITY_SEQUENCE_PATTERN = Pattern.compile("#EXT-X-DISCONTINUITY-SEQUENCE:(.+)");
    
    /**
     * Constructor
     * 
     * @param pProps     Stream switch properties
     */
    StreamManager(StreamSwitch.StreamSwitchProperties pProps)
    {
        mPrimaryUrl             = pProps.mPrimaryStreamUrl;
        mConnectionTimeout      = pProps.mConnectTimeout;
        mReadTimeout            = pProps.mReadTimeout;
        mRequestTimeout         = pProps.mRequestTimeout;

        mSecondaryUrl           = pProps.mSecondaryStreamUrl;
        
        mAdvanceMediaSequence   = pProps.mAdvanceMediaSequenceNumber;
        
        mLevelMatchingMode      = pProps.mLevelMatchingMode;
        
        // A null test mode becomes empty so the later contains() check needs no null test.
        mTestMode               = pProps.mTestMode == null ? "" : pProps.mTestMode;
        
        mVerbose                = pProps.mEnableVerboseLogging;
        
        mEncryptionKeyRegex     = pProps.mEncryptionKeyRegex;

		mMediaSegmentUrlRegex   = pProps.mMediaSegmentUrlRegex;

        if(pProps.mEncryptionUrlRegex != null)
        {
            // Wraps the configured pattern in URI="...", so it is matched only against the quoted
            // URI attribute of a key tag; e.g. keys/.* becomes URI="keys/.*".
            mEncryptionUrlRegex = Pattern.compile("URI=\"" + pProps.mEncryptionUrlRegex.pattern()+ "\"");
        }
    }
    
    /**
     * @param   pPlaylist    HLS media or master playlist
     * @return  HLS playlist type
     */
    private static TransferDetails.Type getPlaylistType(String pPlaylist)
    {
        final String DURATION = "#EXT-X-TARGETDURATION:";
        final String STREAM   = "#EXT-X-STREAM-INF:";

        // The target-duration tag is checked first, so a playlist carrying both tags counts as a
        // media playlist.
        if(pPlaylist.contains(DURATION))
        {
            return TransferDetails.Type.MEDIA_PLAYLIST;
        }
        
        else if(pPlaylist.contains(STREAM))
        {
            return TransferDetails.Type.MASTER_PLAYLIST;
        }
        
        else
        {
            return TransferDetails.Type.UNKNOWN;
        }
    }
    
    /**
     * Retrieve the secondary master playlist and switch to the secondary stream if its levels are suitable
     */
    synchronized void failToSecondary()
    {
    	String msg;
    	
    	// A repeat request after a completed switch only records ALREADY_FAILED_OVER and fetches
    	// nothing.
    	if(mStream == Stream.SECONDARY)
    	{
    		mResult = FailoverResult.ALREADY_FAILED_OVER;
    	}
    	
    	else
    	{
    		msg = "====> FAILOVER REQUESTED - retrieve secondary master playlist, url: " + mSecondaryUrl;
    		log(msg);
    		
            // Retrieve the secondary master playlist
	        YoHttpRequest request = new YoHttpRequest(
	        		                  mSecondaryUrl, 
	        		                  mUserAgent, 
	        		                  mConnectionTimeout, 
	        		                  mReadTimeout, 
	        		                  mRequestTimeout );
	        
	        // The fetch is asynchronous: the method returns at once and mResult keeps its previous
	        // value until this callback runs, outside the monitor held by this method.
	        YoHttpConnection.get(request, new EventListener<YoHttpResponse>() {
	        	@Override
	        	public void handle(Event<YoHttpResponse> pEvent)
	        	{	
	        		YoHttpResponse response = pEvent.getPayload();
	        		
	        		if(response.isSuccess())
	        		{
	                    String content = new String(response.getContent());
		                
	        	        // The whole master playlist is here and stored in content. We need to extract all the level (media 
	        	        // playlist) URLs from it
	        	        mSecondaryLevelUrls.clear();
	        	        
	        	        // Splits on LF or CRLF, and runs of consecutive line breaks collapse so
	        	        // blank lines mostly vanish.
	        	        for(String line:content.split("\\r?\\n+"))
	        	        {
	        	        	// Skip lines starting with '#' or empty lines
	        	        	if(!(line.startsWith("#") || line.matches("^\\s*$")))
	        	        	{
	        	        		// Each non-tag line counts as one level, resolved against the
	        	        		// secondary master URL.
	        	        		mSecondaryLevelUrls.add(YoHttpConnection.getAbsolute(line, mSecondaryUrl));
	        	        	}
	        	        }

	        	        // The master playlist should have an equal number of levels
	        	        if(mSecondaryLevelUrls.size() == 0)
	        	    	{
	        	        	mResult = FailoverResult.BAD_SECONDARY_MASTER_MANIFEST;
	        	    	}
	        	        
	        	        else if((mLevelMatchingMode == StreamSwitch.StreamSwitchProperties.LevelMatchingMode.STRICT) && 
	        	        		(mPrimaryLevelUrlMap.size() > 0) && 
	        	        		(mSecondaryLevelUrls.size() != mPrimaryLevelUrlMap.size()))
	        	        {
	        	        	mResult = FailoverResult.INCORRECT_SECONDARY_LEVELS;
	        	        }

	        	        else if((mLevelMatchingMode == StreamSwitch.StreamSwitchProperties.LevelMatchingMode.MORE_LEVELS) &&
	        	        		(mSecondaryLevelUrls.size() < mPrimaryLevelUrlMap.size()))
	        	        {
	        	        	mResult = FailoverResult.TOO_FEW_SECONDARY_LEVELS;
	        	        }
	        	        	        				
	        	        else 
	        	        {
	        	        	mStream = Stream.SECONDARY;
	        	        	mResult = FailoverResult.SUCCESS;
	        	        }
	        		}
	        		
	        		else
	        		{        
	                    // A failed fetch leaves the primary stream active.
	                    Constant.getLogTag();
	        			
	                    mResult = FailoverResult.NO_SECONDARY_MASTER_MANIFEST;
	        		}
	        	}
	        });
    	}
    }
    
    // -------------------------------------------------------------------------
    private Integer getLevel(String pLevelUrl)
    {
    	// Returns null for a null URL or for one not in the primary map, e.g. a secondary level
    	// URL.
    	Integer level;
    	
    	if(pLevelUrl == null)
    	{
    		level = null;
    	}
    	
    	else
    	{
    		level = mPrimaryLevelUrlMap.get(pLevelUrl);
    	}
    	
    	return level;
    }

    // -------------------------------------------------------------------------
    String getPrimaryUrl()
    {
        String primaryUrl ="http://localhost:" + mPort + "/" + mPrimaryUrl;

        log("primaryUrl: " + primaryUrl);
        return primaryUrl;
    }
    

    // -------------------------------------------------------------------------
    FailoverResult getFailoverResult()
    {
    	return mResult;
    }

    // -------------------------------------------------------------------------
    public Stream getStream()
    {
    	return mStream;
    }
    
    /* (non-Javadoc)
	 * @see com.velnodex.util.net.ResponseHandler#getUrlType(java.lang.String)
	 */
	@Override
	public TransferDetails.Type getUrlType(String pUrl) {
		
	       // Classification goes by exact URL match: master URLs first, then recorded primary
	       // levels, then a linear scan of secondary levels. Anything else, including key URLs,
	       // counts as SEGMENT.
	       if(mPrimaryUrl.equals(pUrl) || 
	    	  mSecondaryUrl.equals(pUrl))
	       {
	    	   return TransferDetails.Type.MASTER_PLAYLIST;
	       }
	       
	       else if(mPrimaryLevelUrlMap.get(pUrl) != null)
	       {
	    	   return TransferDetails.Type.MEDIA_PLAYLIST;
	       }
	       
	       for(String url:mSecondaryLevelUrls)
	       {
	    	   if(url.equals( pUrl))
	    	   {
	    		   return TransferDetails.Type.MEDIA_PLAYLIST;
	    	   }
	       }
	       
	       return TransferDetails.Type.SEGMENT;
	}
	
    /**
     * Substitutes secondary stream urls for primary ones once failed over.
     * @param pRequest the request to be proxied
     * @return false if no matching secondary level exists for the requested url
     */
    @Override
    public boolean handleRequest(YoHttpRequest pRequest)
    {
        String url = pRequest.getUrl();
        
        String msg;
        
        boolean success = true;
        
        // While on the primary stream requests pass through untouched and the method returns true.
        if(mStream != Stream.PRIMARY)
        {
        	if(url != null)
        	{
        		if(url.equals(mPrimaryUrl))
        		{
        			pRequest.seturl(mSecondaryUrl);
       				msg = "substituted secondary url: " + mSecondaryUrl;
       				log(msg);
        		}          
        		
            	else
            	{
		            // After the switch, only URLs found in the primary level map are substituted;
		            // any other URL yields false.
		            Integer level = mPrimaryLevelUrlMap.get(url);
		            
		            if(level != null)
		            {
		            	// The primary level index must exist in the secondary list; e.g. level 3
		            	// with two secondary levels yields false.
		            	if(level <= mSecondaryLevelUrls.size() - 1)
		            	{
		                    // Given the check above, level is already below the list size, so this
		                    // leaves it unchanged.
		                    level       = Math.min(level, mSecondaryLevelUrls.size());
		                    
		            	    String secondaryUrl = mSecondaryLevelUrls.get(level);
		            	    
		            	    mFirstSecondaryUrl = mFirstSecondaryUrl == null ? secondaryUrl : mFirstSecondaryUrl;
		            	    
		                	pRequest.seturl(secondaryUrl);
		               		msg = "substituted secondary url: " + secondaryUrl;
		               		log(msg);
		            	}
		            	
		            	else
		            	{
		            		success = false;
		            	}
		            }

		            else
		            {
		            	success = false;
		            }
            	}
            }
        }
        
        return success;
    }
    
    /* (non-Javadoc)
     * @see com.velnodex.util.net.ResponseHandler#handleResponse
     */
    @Override
	public YoProxyServer.Result handleResponse(YoHttpRequest pRequest, YoHttpResponse pResponse, OutputStream pOutputStream)
    {
		YoProxyServer.Result result = null;
		
		// The type is chosen from the URL, and the body is then checked against it below.
		TransferDetails.Type type = getUrlType(pRequest.getUrl());
		
		mUserAgent = mUserAgent == null ? pRequest.getUserAgent() : mUserAgent;
		
		if(type == TransferDetails.Type.MASTER_PLAYLIST || type == TransferDetails.Type.MEDIA_PLAYLIST)
		{
			byte[] manifest = pResponse.getContent();
			String content  = new String(manifest);
					
			// A missing Content-Length counts as 0, so a non-empty body without the header is
			// treated as incomplete.
			int     contentLength = pResponse.getContentLength() == null ? 0 : pResponse.getContentLength().intValue();
					
			if(content.length() == 0 || content.length() != contentLength)
			{
				// An empty or length-mismatched body gets a length-only result, and nothing is
				// written to the client here.
				result = new YoProxyServer.Result(content.length());
			}
		
			else // Content looks valid
			{
				// A preliminary result exists so manipulateMediaPlaylist has an object to fill
				// with sequence, duration and validation details.
				result = new YoProxyServer.Result(type, content.length());
				
				if(type == TransferDetails.Type.MASTER_PLAYLIST)
				{
                    // A body that does not look like the expected playlist type gives a null
                    // result and nothing is written.
                    if(StreamManager.getPlaylistType(content) != TransferDetails.Type.MASTER_PLAYLIST)
                    {
            		    YoLog.e(Constant.getLogTag(), "Response content does not appear to be a master playlist");
                        result = null;
                    }

                    else
				    {
	                    // Rewriting the master also rebuilds the level map, so level indices
	                    // follow the latest master.
	                    manifest    = manipulateMasterPlaylist(pRequest.getUrl(), content);
	                    
	                    // Length might have changed - create a new result.
	                    result = new YoProxyServer.Result(type, manifest.length);
				    }
				}
				
				else
				{
                    if(StreamManager.getPlaylistType(content) != TransferDetails.Type.MEDIA_PLAYLIST)
                    {
            		    YoLog.e(Constant.getLogTag(), "Response content does not appear to be a media playlist");
                        result = null;
                    }
                    
                    else
                    {
	                    manifest    = manipulateMediaPlaylist(pRequest.getUrl(), content, result);
	                    
	                    Integer level = getLevel(pRequest.getUrl());
	                    // Only primary level URLs have an index; secondary or unknown URLs report
	                    // -1.
	                    result.mLevel = level == null ? -1 : level.intValue();
                    }
				}
                
                if(result != null)
                {
                    pResponse.setContent(manifest);
				
                    // The final length is the byte count writeTo reports for the rewritten
                    // content.
                    result.mLength = pResponse.writeTo( pOutputStream );
                }
			}
		}
		
		return result;
	}
    
    /**
     * Logging hook, only active when verbose logging is enabled.
     * 
     * @param pMessage Logging string
     */
    private void log(String pMessage)
    {
    	if(mVerbose)
    	{
    		Constant.getLogTag();
    	}
    }

    private synchronized byte[] manipulateMasterPlaylist(String pBaseUrl, String pContent)
    {
        // Cleared first so levels dropped from a newer master do not keep stale indices.
        mPrimaryLevelUrlMap.clear();

        StringBuilder playlist = new StringBuilder();

        int index = 0;

        String[] lines = pContent.split("\\r?\\n+");

        for(String line:lines)
        {
            // Every line that is neither a tag nor blank is taken as a level URI; URIs inside tag
            // attributes are left as they are.
            if(!(line.startsWith("#") || line.matches("^\\s*$")))
            {
                // Claim this line is a level
                mPrimaryLevelUrlMap.put(YoHttpConnection.getAbsolute(line, pBaseUrl), index);
                // The same absolute URL used as the map key is prefixed with the proxy address, so
                // later requests for it reach handleRequest in a form the map recognises.
                line = "http://localhost:" + mPort + "/" + YoHttpConnection.getAbsolute(line, pBaseUrl);
                // Counts levels in playlist order, giving 0, 1, 2 and so on.
                index++;
            }

            playlist.append(line).append('\n');
        }

        return playlist.toString().getBytes();
    }
    
    /**
     * Manipulates the content of the HLS media playlist: when on the secondary stream the media
     * and discontinuity sequence numbers are remapped to continue from the primary stream, segment
     * urls are routed through the proxy and the content is validated.
     *   
     * @param pBaseUrl Url of the media playlist
     * @param pContent Media playlist
     * @param pResult Result receiving the playlist details and validation
     * @return Edited content
     */
	private synchronized byte[] manipulateMediaPlaylist(String pBaseUrl, String pContent, YoProxyServer.Result pResult)
    {     
        Matcher msnMatcher = MEDIA_SEQUENCE_PATTERN.matcher(pContent); 

        if(msnMatcher.find())
        {
        	try
        	{
        		// On a parse failure mMediaSequence keeps whatever value the result already held
        		// and the error is flagged.
        		pResult.mMediaSequence = Integer.valueOf(msnMatcher.group(1));
        	}
        	
        	catch(NumberFormatException e)
        	{
        		pResult.mValidation = TransferDetails.ContentValidation.NON_NUMERIC_MSN;
        	}
        }

        else
        {
        	// A playlist without the tag is treated as starting at sequence 0.
        	pResult.mMediaSequence = 0;
        }

        // The delta is fixed on the first secondary media playlist. E.g. last primary sequence
        // 100, primary length 5 and first secondary sequence 20 give 100 - 20 + 5 = 85 when
        // advancing, so 20 is rewritten as 105; without advancing it becomes 100.
        if((mStream == Stream.SECONDARY) && (mMediaSequenceDelta == null))
        {
            mFirstSecondaryMediaSequence = pResult.mMediaSequence;
            
            // When advancing the media sequence number, offset by the length of the last primary playlist.
            mMediaSequenceDelta = mLastMediaSequence - pResult.mMediaSequence + (mAdvanceMediaSequence ? mLastPlaylistLength: 0);
        }

        Matcher dsnMatcher = DISCONTINUITY_SEQUENCE_PATTERN.matcher(pContent); 
        // This flag records whether a DISCONTINUITY-SEQUENCE tag is present, not a plain
        // DISCONTINUITY tag.
        boolean containsDiscontinuity = dsnMatcher.find();
        int discontinuitySequenceNumber = 0;

        if(containsDiscontinuity)
        {
        	try
        	{
        		discontinuitySequenceNumber = Integer.valueOf(dsnMatcher.group(1));
        	}
        	
        	catch(NumberFormatException e)
        	{
        		// Validation keeps only the first problem found; later checks never overwrite an
        		// earlier error.
        		if(pResult.mValidation == TransferDetails.ContentValidation.NO_ERROR)
        		{
        		    pResult.mValidation = TransferDetails.ContentValidation.NON_NUMERIC_DSN;
        		}
        	}
        }

        if((mStream == Stream.SECONDARY) && (mDiscontinuitySequenceDelta == null))
        {
            // A missing tag counts as 0; e.g. last primary value 3 and secondary 0 give a delta of
            // 3.
            mDiscontinuitySequenceDelta = mLastDiscontinuitySequence - discontinuitySequenceNumber;
        }
        
        Matcher tMatcher = TARGET_DURATION_PATTERN.matcher(pContent); 
        // Target duration is 0 when the tag is absent.
        pResult.mTargetDuration = tMatcher.find() ? Integer.valueOf(tMatcher.group(1)) : 0 ;
        
        // Previous line as read, before any tag was added to it
        String previousLine = "";

        StringBuilder playlist = new StringBuilder();

        int segment = 0;

        String[] lines = pContent.split("\\r?\\n+");

      	for(String s:lines)
      	{
      		String line = s;
      		
      		// Remove spurious EXT-X-DISCONTINUITY tag if so specified
      	    if((mStream != Stream.SECONDARY) || containsDiscontinuity || !mTestMode.contains("RemoveSecondaryDiscontinuities") || !line.startsWith("#EXT-X-DISCONTINUITY"))
      	    {

      	        // Header rewrites apply only before the first segment URI.
      	        if(segment == 0)
      	        {
      	        	if(line.contains("#EXT-X-DISCONTINUITY-SEQUENCE"))
      	            {
      	                if(mStream == Stream.SECONDARY)
      	                {
      	                	// The offset is 0 while the playlist still starts at the first
      	                	// secondary sequence and 1 afterwards; e.g. raw 0 and delta 3 give 3,
      	                	// then 4.
      	                	int offset = mFirstSecondaryMediaSequence == pResult.mMediaSequence ? 0 : 1; // Discontinuity at start of new content 
 	            	        line = "#EXT-X-DISCONTINUITY-SEQUENCE:" + (discontinuitySequenceNumber + offset + mDiscontinuitySequenceDelta);
      	                }

      	                // The raw value is stored, which on the primary stream is what the
      	                // secondary delta is later based on.
      	                mLastDiscontinuitySequence = discontinuitySequenceNumber;
      	            }
      	            
      	            if(line.contains("EXT-X-MEDIA-SEQUENCE"))
      	            {
      	                if(mStream == Stream.SECONDARY)
      	                {
      	        	        // With the delta of 85 from the example above, 20 becomes 105.
      	        	        line = "#EXT-X-MEDIA-SEQUENCE:" + (pResult.mMediaSequence + mMediaSequenceDelta);

      	        	        // When the secondary playlist lacks a discontinuity sequence tag, one
      	        	        // is added equal to the delta plus the same 0 or 1 offset, e.g. 3 then
      	        	        // 4.
      	        	        if(!pContent.contains("#EXT-X-DISCONTINUITY-SEQUENCE") && mLastDiscontinuitySequence != -1)
      	        	        {
      	        	            // Previously content didn't contain a discontinuity sequence number but our switch content does.  To resolve this we 
      	        	        	// create one by manipulating our values and updating our mapping.
      	        	            int      offset = mFirstSecondaryMediaSequence == pResult.mMediaSequence ? 0 : 1; //  Discontinuity when switching to new content.
      	        	            int      start  = mDiscontinuitySequenceDelta + offset; 

      	        	            line += "\n#EXT-X-DISCONTINUITY-SEQUENCE:" + start;
      	        	        }
      	                }
      	         
      	                // The raw value is stored; on the secondary stream the check below
      	                // compares it with the first secondary sequence.
      	                mLastMediaSequence = pResult.mMediaSequence;
      	            }
      	            
                    // While the secondary playlist still starts at its first sequence, a
                    // discontinuity tag is inserted before the first #EXTINF to mark the switch.
                    // On the primary stream the stored first value stays -1, so this normally does
                    // not fire.
                    if(line.startsWith("#EXTINF:") && (mFirstSecondaryMediaSequence == mLastMediaSequence))
                    {
                    	// Add a discontinuity tag for when switching to new content.
                        line = "#EXT-X-DISCONTINUITY\n" + line;
                    }
      	        }

	            if(line.startsWith("#") || line.matches("^\\s*$"))
	            {
	                // Tags and empty lines pass through unchanged.
	            }

	            else
	            {
	                // Every segment URI must directly follow an #EXTINF line, or EXT_INF_MISSING
	                // is recorded.
	                if(!previousLine.startsWith("#EXTINF:"))
	                {
	                	if(pResult.mValidation == TransferDetails.ContentValidation.NO_ERROR)
	                	{
	                	    pResult.mValidation = TransferDetails.ContentValidation.EXT_INF_MISSING;
	                	}
	                }
	                
	                if(mMediaSegmentUrlRegex != null && !mMediaSegmentUrlRegex.matcher(line).find())
	                {
	                	if(pResult.mValidation == TransferDetails.ContentValidation.NO_ERROR)
	                	{
	                	    pResult.mValidation = TransferDetails.ContentValidation.URL_REGEX;
	                	}
	                }
	                
	                // Segment URIs are resolved against the playlist URL and routed through the
	                // proxy; key URIs inside tags are not.
	                line = "http://localhost:" + mPort + "/" + YoHttpConnection.getAbsolute(line, pBaseUrl);

	                segment++;
	            }

	            // Only encrypted keys are checked; METHOD=NONE is matched regardless of case.
	            if(line.startsWith("#EXT-X-KEY:") && !line.toUpperCase().contains("METHOD=NONE"))
	            {
	            	if(mEncryptionKeyRegex != null && !mEncryptionKeyRegex.matcher(line).find())
	                {
	                	if(pResult.mValidation == TransferDetails.ContentValidation.NO_ERROR)
	                	{
	                	    pResult.mValidation = TransferDetails.ContentValidation.KEY_REGEX;
	                	}
	                }

	                if(mEncryptionUrlRegex != null && !mEncryptionUrlRegex.matcher(line).find())
	                {
	                	if(pResult.mValidation == TransferDetails.ContentValidation.NO_ERROR)
	                	{
	                	    pResult.mValidation = TransferDetails.ContentValidation.KEY_URL_REGEX;
	                	}
	                }
	            }

	            playlist.append(line).append('\n');

	            previousLine = s;
	        }
        }

      	// The segment count becomes the offset added when the delta is computed with sequence
      	// advancing enabled.
      	mLastPlaylistLength = segment;
        pResult.mNumberOfSegments = segment;

        return playlist.toString().getBytes();
    }
    
    /**
     * Until this is called the port is 0, and every rewritten URL would point at port 0.
     */
    void setPort(int pPort)
    {
    	this.mPort = pPort;
    }
}
