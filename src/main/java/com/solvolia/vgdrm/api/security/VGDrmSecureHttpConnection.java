package com.solvolia.vgdrm.api.security;

/**
 * The <code>VGDrmSecureHttpConnection</code> interface should be implemented by any plugin implementation
 * that supports DRM secure HTTP communication.
 * 
 */
public interface VGDrmSecureHttpConnection {
	
	/**
	 * <p>SAC type </p>
	 * <p>This enumeration should contain all the secure http connection authentication types:</p>
	 */
	public enum VGDrmSacType {
		
		/**
		 * This is the setting index for the secure authentication type
		 * SAC V2.
		 */
		VGDRM_SAC_2(1);
		
		/**
		 * Code 1 is the value exchanged for SAC V2; there is no constant for 0.
		 */
		private int value;
		
		private VGDrmSacType(int value) {
			this.value = value;
		}
		
		public final int getValue() {
			return value;
		}
		
		@Override
		public final String toString() {
			// The default branch leaves an empty string, so a new constant without its own case
			// prints as "".
			String s="";
			switch (this) {
			case VGDRM_SAC_2:
				// For example, this prints "VGDRM_SAC_2: 1".
				s = "VGDRM_SAC_2: "+ value;
				break;
			default:
				break;
			}
			return s;
		}
	}
	

	/**
	 * <p>HTTP method type </p>
	 * <p>This specifies the HTTP method (POST/GET/PUT/DELETE/HEAD) to be used in the secure HTTP communication.</p>
	 */
	public enum VGDrmHttpMethod {
		
		/**
		 * This specifies that the request type is HTTP_POST.
		 */
		VGDRM_HTTP_POST(1),
		
		/**
		 * This specifies that the request type is HTTP_GET.
		 */
		VGDRM_HTTP_GET(2),
		
		/**
		 * This specifies that the request type is HTTP_PUT.
		 */
		VGDRM_HTTP_PUT(3),
		
		/**
		 * This specifies that the request type is HTTP_DELETE.
		 */
		VGDRM_HTTP_DELETE(4),
		
		/**
		 * This specifies that the request type is HTTP_HEAD.
		 */
		VGDRM_HTTP_HEAD(5);

		/**
		 * Codes run 1 to 5 in the order POST, GET, PUT, DELETE, HEAD.
		 */
		private int value;
		
		private VGDrmHttpMethod(int value) {
			this.value = value;
		}
		
		public final int getValue() {
			return value;
		}
		
		@Override
		public final String toString() {
			// A constant added without a matching case would print as an empty string.
			String s="";
			switch (this) {
			case VGDRM_HTTP_POST:
				s = "VGDRM_HTTP_POST: " + value;
				break;
			case VGDRM_HTTP_GET:
				s = "VGDRM_HTTP_GET: " + value;
				break;
			case VGDRM_HTTP_PUT:
				s = "VGDRM_HTTP_PUT: " + value;
				break;
			case VGDRM_HTTP_DELETE:
				s = "VGDRM_HTTP_DELETE: " + value;
				break;
			case VGDRM_HTTP_HEAD:
				s = "VGDRM_HTTP_HEAD: " + value;
				break;
			default:
				break;
			}
			return s;
		}
	}
	
	/**
	 * open secure connection - connection stage.
	 * 
	 * The method should create the secure connection and send the HTTP request;
	 * Once the response is received it will be passed to the 
	 * {@link com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnectionListener listener} implementation.
	 *  
	 * 
	 * @param inMethod - the HTTP method to be used for this request.
	 * @param inUrl -  a valid URL to open a connection to(resource identifier).
	 * @param inHeader - an optional input string containing user defined header values (can be null).
	 * @param txBody - the body of the HTTP request to be sent.
	 * @param timeout - a ‘non zero’ number sets for how long is ‘openSecureConnection()’ 
	 * going to wait for a response from the server (as configured by the defined application). 
	 * @param secureHttpConnectionListener - the listener receiving the response.
	 * 
	 * @throws VGDrmSecureHttpConnectionException .
	 */
	public abstract void openSecureConnection(VGDrmHttpMethod inMethod, String inUrl,
			String inHeader, byte[] txBody, int timeout,
			VGDrmSecureHttpConnectionListener secureHttpConnectionListener) 
					throws VGDrmSecureHttpConnectionException;

	/**
	 * cancel secure connection
	 * 
	 * The method should cancel the secure connection without releasing the resources associated with it.
	 * 
	 * @throws VGDrmSecureHttpConnectionException
	 */
	public abstract void cancelSecureConnection() throws VGDrmSecureHttpConnectionException;
	
	/**
	 * destroy secure connection
	 * 
	 * The method should cancel the secure connection if not already canceled, 
	 * and then release the resources associated with it.
	 * 
	 * @throws VGDrmSecureHttpConnectionException
	 */
	public abstract void destroySecureConnection() throws VGDrmSecureHttpConnectionException;
	
}
