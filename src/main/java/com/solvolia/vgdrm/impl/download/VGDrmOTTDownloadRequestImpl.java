package com.solvolia.vgdrm.impl.download;

import com.solvolia.vgdrm.api.download.VGDrmDownloadException;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.media.VGDrmAudioInfo;
import com.solvolia.vgdrm.api.media.VGDrmSubtitle;
import com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo;

/**********************************************************************************************
 * Description: OTT download request class implementation
 *********************************************************************************************/
public final class VGDrmOTTDownloadRequestImpl extends VGDrmDownloadRequestImpl implements VGDrmOTTDownloadRequest {

	private static final String CLASS_NAME = VGDrmOTTDownloadRequestImpl.class.getSimpleName();

	/**
	 * Constructor
	 * @throws VGDrmDownloadException if the request could not be created
	 */
	public VGDrmOTTDownloadRequestImpl() throws VGDrmDownloadException{
		// OTT requests are always created with the HLS source type.
		super(VGDrmSourceType.VGDRM_SOURCE_TYPE_OTT_HLS);
	}

	/**
	 * Sets the asset id
	 * @param assetId - id for this asset.
	 */
	@Override
	public final void setAssetId(String assetId) {
		// Null strings become empty strings before they reach the native layer, so native code
		// never receives null.
		if(assetId == null){
			assetId = "";
		}
		natSetAssetId(recordId, assetId);
	}

	/**
	 * Sets the drm token for the request
	 * @param token - the drm token for the request
	 */
	@Override
	public final void setDrmToken(String token){	
		if(token == null){
			token = "";
		}
		natSetToken(recordId, token);
	}

	/**
	 * Sets drm offer packet for the asset
	 * @param cofferPacket - offer packet for the asset
	 */
	@Override
	public final void setDrmOfferPacket(String cofferPacket) {
		if(cofferPacket == null){
			cofferPacket = "";
		}
		natSetDrmOfferPacket(recordId, cofferPacket);
	}

	/**
	 * Sets the cdn request parameters 
	 * @param cdnParam - cdn request parameters
	 */
	@Override
	public final void setCDNParameter(String cdnParam) {
		if(cdnParam == null){
			cdnParam = "";
		}
		natSetCDNParameter(recordId, cdnParam);
	}

	/**
	 * Sets the Vendor license specific authorization data
	 * @param authkey - vendor authorization access key
	 */
	@Override
	public final void setVendorAuthorizationData(String authkey) {
		if(authkey == null){
			authkey = "";
		}
		natSetVendorAuthorizationData(recordId, authkey);
	}

	/**
	 * Sets the audio metadata for the asset
	 * @param aAudioArr - array of audio information
	 */
	@Override
	public final void setAudioInfo(VGDrmAudioInfo[] aAudioArr) {
		// A null or empty array sends nothing, so languages set by an earlier call stay unchanged.
		if((aAudioArr != null) && (aAudioArr.length != 0))
		{
			String[] langList = new String[aAudioArr.length];
			// Only each entry's name is forwarded; a null element throws NullPointerException.
			for (int i = 0; i < aAudioArr.length; i++) {
				langList[i] = aAudioArr[i].getName();
			}
			// The count is passed separately and always equals the array length, e.g. 3 for three
			// audio tracks.
			natSetAudioLanguages(recordId, langList, langList.length);
		}
	}

	/**
	 * Sets the subtitle information for the asset (as WebVTT subtitles)
	 * @param aSubtitleInfoArr - array of subtitle information	 
	 */
	@Override
	public final void setSubtitleInfo(VGDrmSubtitleInfo[] aSubtitleInfoArr) {
		// A null or empty array sends nothing, so subtitle languages set earlier stay unchanged.
		if((aSubtitleInfoArr != null) && (aSubtitleInfoArr.length != 0))
		{
			String[] langList = new String[aSubtitleInfoArr.length];
			for (int i = 0; i < aSubtitleInfoArr.length; i++) {
				langList[i] = aSubtitleInfoArr[i].getName();
			}
			// All subtitles are declared as WebVTT, whatever their source format.
			natSetSubtitleLanguages(recordId,
					VGDrmSubtitle.VGDrmSubtitleType.VGDRM_SUBTITLE_TYPE_WEBVTT.getValue(),
					langList, langList.length);
		}
	}

	/**
	 * Sets the part of the url (parameters) used by the CDN manager.
	 * The Parameter is a string, its content isn't verified, it is usually configured with '&' separated name-value entries
	 * For example ("UUID=XXXXXX-YYYYY-ZZZZZ&id=523")
	 * @param toCdnManagerParameter - parameters for CDN Manager
	 */
	@Override
	public final void setCDNManagerParameter(String toCdnManagerParameter) {
		if(toCdnManagerParameter == null){
			toCdnManagerParameter = "";
		}
		natSetCDNManagerParameter(recordId, toCdnManagerParameter);
	}

	private native int natSetAssetId(long request_handle, String assetId);
	
	private native int natSetToken(long request_handle, String token);
	
	private native int natSetDrmOfferPacket(long request_handle, String offerPacket);

	private native int natSetCDNParameter(long request_handle, String parameters);

	private native int natSetVendorAuthorizationData(long request_handle, String data);

	private native int natSetAudioLanguages(long request_handle, String[] languages, int count);
	
	private native int natSetSubtitleLanguages(long request_handle, int subtitleType, String[] languages, int count);

	private native int natSetCDNManagerParameter(long request_handle, String parameters);
	
}
