package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.base.VGDrmController;
import com.solvolia.vgdrm.api.download.VGDrmDownloadException;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloader;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloader;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoSession;
import com.solvolia.vgdrm.api.media.VGDrmFileViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;
import com.solvolia.vgdrm.api.security.VGDrmOutputProtection;
import com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnection;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.impl.base.VGDrmControllerImpl;
import com.solvolia.vgdrm.impl.download.VGDrmHomeNetworkDownloadRequestImpl;
import com.solvolia.vgdrm.impl.download.VGDrmHomeNetworkDownloaderImpl;
import com.solvolia.vgdrm.impl.download.VGDrmOTTDownloadRequestImpl;
import com.solvolia.vgdrm.impl.download.VGDrmOTTDownloaderImpl;
import com.solvolia.vgdrm.impl.media.VGDrmContentInfoRequestImpl;
import com.solvolia.vgdrm.impl.media.VGDrmContentInfoSessionImpl;
import com.solvolia.vgdrm.impl.media.VGDrmFileViewingSessionImpl;
import com.solvolia.vgdrm.impl.media.VGDrmHomeNetworkStreamViewingSessionImpl;
import com.solvolia.vgdrm.impl.media.VGDrmOTTStreamViewingSessionImpl;
import com.solvolia.vgdrm.impl.security.VGDrmOutputProtectionImpl;
import com.solvolia.vgdrm.impl.security.VGDrmSecureHttpConnectionImpl;
import com.solvolia.vgdrm.impl.security.VGDrmSecureSessionImpl;

/**********************************************************************************************
 * Description:  Factory implementation that provides and creates the VGDrm library objects
 *********************************************************************************************/
public final class VGDrmFactoryImpl extends VGDrmFactory {

	static {
		// A failure to load the native library is swallowed here; it shows up later as
		// UnsatisfiedLinkError on the first native call.
		try {
			System.loadLibrary("vgc"); 
		} catch(UnsatisfiedLinkError e) {
			// Does nothing
		}
	}



	/**
	 * Get the VGDrm controller object
	 * @return VGDrm controller object
	 */	
	@Override
	public final VGDrmController getVGDrmController() {
		return VGDrmControllerImpl.getInstance();
	}

	/**
	 * Retrieves the VGDrm OTT downloader object
	 * @return VGDrm OTT downloader instance  
	 */	
	@Override
	public final VGDrmOTTDownloader getVGDrmOTTDownloader() {
		return VGDrmOTTDownloaderImpl.getInstance();
	}

	/**
	 * Retrieves the VGDrm HomeNetwork downloader object
	 * @return VGDrm HomeNetwork downloader
	 */	
	@Override
	public final VGDrmHomeNetworkDownloader getVGDrmHomeNetworkDownloader() {
		return VGDrmHomeNetworkDownloaderImpl.getInstance();
	}
	

	/**
	 * Retrieves the VGDrm client catalog object, which hold information regard to local assets
	 * @return VGDrm asset catalog object     
	 */	
	@Override
	public final VGDrmLocalCatalog getVGDrmLocalCatalog() {
		// This may return null when the native catalog is unavailable.
		return VGDrmLocalCatalogImpl.getInstance();
	}

	/**
	 * Creates a VGDrm media file viewing session object
	 * @return VGDrm media viewing session, or null if the native session is invalid
	 */	
	@Override
	public final VGDrmFileViewingSession createVGDrmFileViewingSession() {

		VGDrmFileViewingSessionImpl retVal = new VGDrmFileViewingSessionImpl();

		// A zero handle means native session creation failed; null is returned instead of a
		// wrapper that cannot be used.
		if (retVal.getHandle() == 0L) {
			return null;
		}
		return retVal;
	}

	/**
	 * Creates a VGDrm secure session object 
	 * @return VGDrm secure session object
	 */	
	@Override
	public final VGDrmSecureSession createVGDrmSecureSession() {

		// Unlike the viewing sessions, the handle is not checked here, so a failed native creation
		// still returns an object.
		return new VGDrmSecureSessionImpl();
	}

	/**
	 * Creates a VGDrm OTT stream viewing session object
	 * @return VGDrm stream viewing session, or null if the native session is invalid
	 */	
	@Override
	public final VGDrmOTTStreamViewingSession createVGDrmOTTStreamViewingSession(VGDrmStreamViewingSession.VGDrmStreamViewingSessionType type) {
		
		VGDrmOTTStreamViewingSessionImpl retVal = new VGDrmOTTStreamViewingSessionImpl(type);

		// A zero handle means the native session was not created, so the caller receives null.
		if (retVal.getHandle() == 0L) {
			return null;
		}
		return retVal;
	}

	/**
	 * Creates a VGDrm home network stream viewing session object
	 * @return VGDrm home network stream viewing session, or null if the native session is invalid
	 */	
	@Override
	public final VGDrmHomeNetworkStreamViewingSession createVGDrmHomeNetworkViewingSession(VGDrmStreamViewingSession.VGDrmStreamViewingSessionType type) {

		VGDrmHomeNetworkStreamViewingSessionImpl retVal = new VGDrmHomeNetworkStreamViewingSessionImpl(type);

		if (retVal.getHandle() == 0L) {
			return null;
		}
		return retVal;
	}

	/**
	 * Creates a VGDrm secure http connection object
	 * @return VGDrm secure http connection
	 */	
	@Override
	public final VGDrmSecureHttpConnection createVGDrmSecureHttpConnection() {

		// The handle is not checked, so this never returns null.
		return new VGDrmSecureHttpConnectionImpl();
	}

	@Override
	public final VGDrmOutputProtection getVGDrmOutputProtection() {
		return VGDrmOutputProtectionImpl.getInstance();
	}

	/**
	 * Create new OTT download request object
	 * @return OTT download request object
	 * @throws VGDrmDownloadException - exception thrown
	 */
	@Override
	public final VGDrmOTTDownloadRequest createVGDrmOTTDownloadRequest() throws VGDrmDownloadException {
		// Construction may throw VGDrmDownloadException, which is passed straight to the caller.
		return new VGDrmOTTDownloadRequestImpl();
	}

	/**
	 * Create new home network download request object
	 * @return home network download request object
	 * @throws VGDrmDownloadException - exception thrown
	 */
	@Override
	public final VGDrmHomeNetworkDownloadRequest createVGDrmHomeNetworkDownloadRequest() throws VGDrmDownloadException {
		return new VGDrmHomeNetworkDownloadRequestImpl();
	}

	/**
	 * Create a contents info session
	 * @return VGDrm contents info session
	 */
	@Override
	public final VGDrmContentInfoSession createVGDrmContentInfoSession(){
		return new VGDrmContentInfoSessionImpl();
	}

	/**
	 * Create a contents info request (configure session demands).
	 * @return VGDrm contents info request
	 */
	@Override
	public final VGDrmContentInfoRequest createVGDrmContentInfoRequest(){
		return new VGDrmContentInfoRequestImpl();
	}

}
