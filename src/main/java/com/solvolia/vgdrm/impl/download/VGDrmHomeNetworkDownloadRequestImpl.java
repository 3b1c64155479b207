package com.solvolia.vgdrm.impl.download;

import com.solvolia.vgdrm.api.download.VGDrmDownloadException;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.impl.security.VGDrmSecureSessionImpl;

/**********************************************************************************************
 * Description: Home network download request implementation class
 *********************************************************************************************/
public final class VGDrmHomeNetworkDownloadRequestImpl extends VGDrmDownloadRequestImpl implements VGDrmHomeNetworkDownloadRequest {

	private static final String CLASS_NAME = VGDrmHomeNetworkDownloadRequestImpl.class.getSimpleName();

	/**
	 * Constructor
	 * @throws VGDrmDownloadException if the request could not be created
	 */
	public VGDrmHomeNetworkDownloadRequestImpl() throws VGDrmDownloadException{
		// Home network requests are always created with the DLNA source type.
		super(VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA);
	}

	/**
	 * Sets the secure session used by this download request; a null session is ignored
	 * @param aSecureSession - secure session
	 */
	@Override
	public final void setSecureSession(VGDrmSecureSession aSecureSession) {
		// A null session is skipped, which leaves any earlier session in place on the request.
		if(aSecureSession != null){
			// The cast requires the session to be a VGDrmSecureSessionImpl; any other
			// implementation throws ClassCastException.
			natSetSecureSession(recordId, ((VGDrmSecureSessionImpl)aSecureSession).getHandle());
		}
	}

	private native int natSetSecureSession(long request_handle, long secure_session_handle);

}
