package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;

/**
 * The {@link VGDrmStreamViewingSession } interface is a child interface of {@link VGDrmViewingSession }. All stream viewing session strategies
 * must implement this interface.
 * <p>
 * The stream viewing session is a viewing session which is based on one of the following premises: 
 * 
 * <li>VOD / Live stream over HTTP / HTTPS</li>
 * When the application requests for access to an HTTP/HTTPS stream, a secure
 * connection will be assigned on the HTTP layer to process the response as DASH and license requests
 * and response.</li>
 * 
 * <li>{@link URL } Stream Premises</li>
 * The {@link URL } premises is based on HLS.
 * </p>
 *
 */

public interface VGDrmStreamViewingSession extends VGDrmViewingSession {

	/**
	 * Each constant carries a fixed integer code, so reordering the constants does not change what
	 * getValue() returns.
	 */
	public enum VGDrmStreamViewingSessionType
	{
		/** 
		 * Represents a live stream over HTTP/HTTPs. 
		 */
		VGDRM_VIEWING_SESSION_TYPE_LIVE_STREAM(0),		

		/** 
		 * Represents a live event over HTTP/HTTPs based an HLS {@link URL }. 
		 */
		VGDRM_VIEWING_SESSION_TYPE_LIVE_EVENT(1),	

		/** 
		 * Represents a VOD stream over HTTP/HTTPs. 
		 */
		VGDRM_VIEWING_SESSION_TYPE_VOD(2);
		
		/**
		 * The numeric code is separate from ordinal(); callers exchanging values with native code
		 * should use getValue().
		 */
		private int value;
		
		private VGDrmStreamViewingSessionType(int value) {
			this.value = value;
		}

		/**
		 * Returns the fixed code: 0 for live stream, 1 for live event, 2 for VOD.
		 */
		public final int getValue() { return value; }
	}
	
    /**
     * Sets the {@link URL } of the stream associated with this
     * VGDrmStreamViewingSession.
     * 
     * @param url
     *            The {@link URL } of the stream.
     */
    public abstract void setURL(String url) throws VGDrmIllegalStateException;

    /**
     * Sets the {@link VGDrmURLType } of URL of the stream.
     * 
     * @param urlType
     *            one of the enumeration entries in {@link VGDrmURLType }.
     * @throws VGDrmIllegalStateException
     */
    public abstract void setURLType(VGDrmURLType urlType)
		    throws VGDrmIllegalStateException;

		/**
		 * Sets a {@link VGDrmSecureSession } object which will be used as the secure
		 * session for this viewing session.
		 *
		 * @param secureSession
		 *            - a {@link VGDrmSecureSession } object which will be used as the
		 *            secure session for this viewing session.
		 * @throws VGDrmIllegalStateException
		 *             - in case the viewing session is not in stopped state.
		 */
		public void setSecureSession(VGDrmSecureSession secureSession)
			throws VGDrmIllegalStateException;


		/**
	     * Gets the network status of the last stream.
	     * 
	     * @return An int array made of 1 Bytes integers.
	     *         <li>The first element is
	     *         {@link com.solvolia.vgdrm.api.media.VGDrmNetworkStatusInfo.VGDrmNetworkLinkState
	     *         }</li>
	     *         <li>The second element is
	     *         {@link com.solvolia.vgdrm.api.media.VGDrmNetworkStatusInfo.VGDrmNetworkDrmState
	     *         }</li>
	     * 
	     */
	    int[] getLastNetworkStatus() throws VGDrmIllegalStateException;

	    /**
	     * Sets an {@link VGDrmOnContentResponseListener } to be notified when the content is available
	     *
	     * @throws IllegalStateException
	     * 					The registration must take place only in the {@link
	     *            							VGDrmViewingSessionState#STOPPED }
	     *            							state.
	     */
	    public void setOnContentResponseListener(VGDrmOnContentResponseListener listener)
				    throws IllegalStateException;
		
}
