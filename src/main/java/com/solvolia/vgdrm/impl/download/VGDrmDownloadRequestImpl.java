package com.solvolia.vgdrm.impl.download;

import com.solvolia.vgdrm.api.download.VGDrmDownloadRequest;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.impl.generic.VGDrmRequestImpl;

/**********************************************************************************************
 * Description: Abstract superclass of VGDrmHomeNetworkDownloadRequestImpl and VGDrmOTTDownloadRequestImpl
 *********************************************************************************************/
public abstract class VGDrmDownloadRequestImpl extends VGDrmRequestImpl implements VGDrmDownloadRequest {

	private static final String CLASS_NAME = VGDrmDownloadRequestImpl.class.getSimpleName();

	/**
	 * Constructor
	 * @param aRequestSourceType - source type of the download request
	 */
	protected VGDrmDownloadRequestImpl(VGDrmSourceType aRequestSourceType){
		super(aRequestSourceType);
	}

	/**
	 * Sets the asset URL
	 * @param url - asset url
	 */
	@Override
	public void setUrl(String url) {
		// Null text arguments are sent to the native layer as empty strings, never as null.
		if(url == null){
			url = "";
		}
		// The native return code is discarded, so a failed set is not reported to the caller.
		natSetUrl(recordId, url);
	}

	/**
	 * Sets the URL type
	 * @param aUrlType - url type
	 */
	@Override
	public void setUrlType(VGDrmURLType aUrlType) {
		// A null URL type throws NullPointerException here; unlike the string setters there is no
		// null default.
		natSetUrlType(recordId, aUrlType.getValue());
	}

	/**
	 * Sets the asset metadata in a JSON string format
	 * @param metadata - metadata in JSON format
	 */
	@Override
	public void setMetadata(String metadata) {
		if(metadata == null){
			metadata = "";
		}
		natSetMetadata(recordId, metadata);
	}

	/**
	 * Sets the asset bitrate
	 * @param bitrate - asset bitrate
	 */
	@Override
	public void setContentBitrate(int bitrate) {
		// The bitrate is passed through unchecked; zero or negative values reach the native layer
		// as given.
		natSetContentBitrate(recordId, bitrate);
	}

	@Override
	public String toString() {
		String returnString = "Download request ";
		returnString += this.recordId;
		return returnString;
	}

	private native int natSetUrl(long request_handle, String aUrl);

	private native int natSetUrlType(long request_handle, int urlType);

	private native int natSetMetadata(long request_handle, String metadata);
	
	private native int natSetContentBitrate(long request_handle, int contentBitrate);
	
}
