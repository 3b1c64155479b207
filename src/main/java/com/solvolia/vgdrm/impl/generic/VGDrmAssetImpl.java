package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;

/**********************************************************************************************
 * Description: VGDrm Asset implementation class
 *********************************************************************************************/
public class VGDrmAssetImpl implements VGDrmAsset {

	public static final long INVALID_ASSET_HANDLE  = 0;
	private static final String CLASS_NAME = VGDrmAssetImpl.class.getSimpleName();

	//VGDrm asset native object (as reference)
	protected final long nativeHandle;

	/**
	 *  Constructor
	 * @param assetHandle - VGDrm asset native object (as reference)
	 */
	public VGDrmAssetImpl(long assetHandle){

		//Save the VGDrm asset instance
		this.nativeHandle = assetHandle;
	}

	/**
	 * Returns the media asset ID
	 * @return asset ID
	 */
	@Override
	public String getAssetId(){
		return natGetAssetId(nativeHandle);
	}

	/**
	 * Returns the VGDrm Client record ID of this asset
	 * Each asset stored in VGC has a key, referred as 'record id'
	 * @return asset record id
	 */
	@Override
	public long getRecordId(){
		return natGetRecordId(nativeHandle);
	}

	/**
	 * Returns the duration of the asset
	 * @return asset duration
	 */
	@Override
	public long getDuration(){
		return natGetDuration(nativeHandle);
	}

	/**
	 * Returns the expiration date of the asset
	 *
	 * @return expiration date
	 */
	@Override
	public String getExpirationDate(){
		return natExpirationDate(nativeHandle);
	}

	/**
	 * Returns the amount of time in minutes before this asset expires.
	 * @return time in minutes
	 */
	@Override
	public int getTimeLeftToExpirationMinutes(){
		return natGetTimeLeftToExpiry(nativeHandle);
	}

	/**
	 * Sets the asset metadata in a JSON format within a string.
	 * The metadata JSON format:
	 *		--> {mediaType:<string>,
	 *       --> customMetadata: [{key:<string>,value:<string>},{key:<string>,value:<string>},{key:<string>,value:<string>} ...]
	 *		--> }
	 * @param metadata_json String object of asset metadata in JSON format
	 * @throws VGDrmRuntimeException if metadata format is invalid or the VGDrm object does no longer exist.
	 */
	@Override
	public void setCustomMetadataJSON(String metadata_json) throws VGDrmRuntimeException {

		// Null metadata is sent as an empty string; whether that passes the format check is
		// decided natively.
		if (metadata_json == null) {
			metadata_json = "";
		}

		// The native result decides the exception: -32505350 means bad format, and any other
		// nonzero value is reported as a missing object.
		int natSetCustomMetadataResult = natSetCustomMetadataJSON(nativeHandle, metadata_json);
		if (-32505350 == natSetCustomMetadataResult) {
			throw new VGDrmRuntimeException(-32505350, "The metadata format is invalid");
		}
		else if (0 != natSetCustomMetadataResult) {
			// The exception carries -32505340, not the native result, so the actual native code is
			// lost.
			throw new VGDrmRuntimeException(-32505340, "The VGDrmAsset object does no longer exist");
		}
	}

	/**
	 * Returns the asset's custom metadata in a JSON string format.
	 * @return VGDrm asset custom metadata in a JSON string format
	 * The metadata JSON format:
	 *		--> {mediaType:<string>,
	 *       --> customMetadata: [{key:<string>,value:<string>},{key:<string>,value:<string>},{key:<string>,value:<string>} ...]
	 *		--> }
	 */
	@Override
	public String getCustomMetadataJSON(){
		return natGetCustomMetadataJSON(nativeHandle);

	}

	/**
	 * Return the metadata value corresponding to a metadata property name
	 * @param propertyName - the property name of the demanded metadata
	 * @return VGDrm asset metadata as demanded by the property name
	 */
	@Override
	public String getCustomMetadataByPropertyName(String propertyName){

		// A null property name is looked up as an empty name.
		if(propertyName == null){
			propertyName = "";
		}

		return natGetCustomMetadataByPropertyName(nativeHandle, propertyName);

	}

	/**
	 * Returns the Home domain ID of the asset
	 * @return VGDrm domain id
	 */
	@Override
	public String getDomainId(){
		return natGetHomeDomainId(nativeHandle);
	}

	/**
	 * Returns the content bitrate
	 * @return content bitrate
	 */
	@Override
	public int getContentBitrate(){
		return natGetContentBitrate(nativeHandle);
	}

	/**
	 * Get the source type (OTT HLS, home network DLNA, home network direct or local)
	 * @return type of source
	 */
	@Override
	public VGDrmSourceType getSourceType(){
		VGDrmSourceType retSourceType;
		int sourceType = natGetSourceType(nativeHandle);

		// Native codes 0, 1 and 2 map to OTT HLS, DLNA and direct; every other value, including
		// errors, is reported as local.
		if(sourceType  == 0)
		{
			retSourceType = VGDrmSourceType.VGDRM_SOURCE_TYPE_OTT_HLS;
		}
		else if(sourceType  == 1)
		{
			retSourceType = VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA;
		}
		else if(sourceType  == 2)
		{
			retSourceType = VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DIRECT;
		}
		else
		{
			retSourceType = VGDrmSourceType.VGDRM_SOURCE_TYPE_LOCAL;
		}

		return retSourceType;
	}

	/**
	 * Finalizer
	 */
	@Override
	public void finalize(){
		// The native asset is released only when the object is garbage collected, so it stays
		// alive while any Java reference to it exists.
		natDestroyAsset(nativeHandle);
	}

	/**
	 * Returns the handle, asset id and record id of this asset as a string
	 * @return description of this asset
	 */
	@Override
	public String toString() {
		String returnString = "handle:  ";
		returnString += this.nativeHandle;
		returnString += "  Asset id:";
		// Each part is read again from the native layer on every call.
		returnString += natGetAssetId(nativeHandle);
		returnString += "  record id: ";
		returnString += natGetRecordId(nativeHandle);

		return returnString;
	}

	/**
	 * Check equality between 2 VGDrmAssets
	 * @param aOtherAsset - asset to compare
	 * @return whether equal
	 */
	@Override
	public boolean equals(VGDrmAsset aOtherAsset) {
		// Equality compares record ids only, so two wrappers over different handles are equal when
		// they share a record. This overloads rather than overrides Object.equals, and hashCode is
		// not made consistent with it.
		return (aOtherAsset.getRecordId() == this.getRecordId());
	}

	private native void natDestroyAsset(long handle);

	private native String natGetAssetId(long handle);

	private native long natGetRecordId(long handle);

	private native long natGetDuration(long hande);

	private native String natExpirationDate(long handle);

	private native int natGetTimeLeftToExpiry(long handle);

	private native int natSetCustomMetadataJSON(long handle, String AssetOtherMetadata);

	private native String natGetCustomMetadataJSON(long handle);
	
	private native String natGetCustomMetadataByPropertyName(long handle, String metadataProp);

	private native String natGetHomeDomainId(long handle);

	private native int natGetContentBitrate(long handle);

	private native int natGetSourceType(long handle);

 }
