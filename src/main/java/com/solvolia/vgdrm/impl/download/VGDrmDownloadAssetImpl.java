package com.solvolia.vgdrm.impl.download;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.download.VGDrmLicenseRevivalException;
import com.solvolia.vgdrm.impl.base.VGDrmBaseService;
import com.solvolia.vgdrm.impl.generic.VGDrmAssetImpl;

/**********************************************************************************************
 * Description: VGDrm Download Asset implementation class (download asset subclass)
 *********************************************************************************************/
public final class VGDrmDownloadAssetImpl extends VGDrmAssetImpl implements VGDrmDownloadAsset {

	private static final String CLASS_NAME = VGDrmDownloadAssetImpl.class.getSimpleName();

	/**
	 *  Constructor
	 * @param aAssetHandle - VGDrm download asset native object (as reference)
	 */
	public VGDrmDownloadAssetImpl(long aAssetHandle){
		// The handle is kept as given; a zero handle is not rejected here.
		super(aAssetHandle);
	}

	/**
	 * Returns the state of the asset download session
	 * Unknown native states are reported as queued
	 * @return VGDrmDownloadState
	 */
	@Override
	public final VGDrmDownloadState getDownloadState(){

		VGDrmDownloadState res;
		// Native codes are mapped by value: -1 is initializing, 0 to 6 run from downloading to
		// booking failed.
		int native_download_state = natGetDownloadState(nativeHandle);

		if(native_download_state == -1)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_INITIALIZING;
		}
		else if(native_download_state == 0)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOADING;
		}
		else if(native_download_state == 1)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_COMPLETED;
		}
		else if(native_download_state == 2)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_FAILED;
		}
		else if(native_download_state == 3)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_PAUSED;
		}
		else if(native_download_state == 4)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED;
		}
		else if(native_download_state == 5)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_BOOKING;
		}
		else if(native_download_state == 6)
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_BOOKING_FAILED;
		}
		else
		{
			res = VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED;
		}

		return res;
	}

	/**
	 * Returns the available time of this asset
	 * @return time in milliseconds
	 */
	@Override
	public final long getAvailableMilliSec(){
		return natGetAvailableMilliSec(nativeHandle);
	}

	/**
	 * Returns the number of kilobytes available for this asset
	 * @return number of available kilobytes
	 */
	@Override
	public final long getAvailableKBytes(){
		return natGetAvailableKBytes(nativeHandle);
	}

	/**
	 * Returns the download failure reason for this asset
	 * @return error code of the failure
	 */
	@Override
	public final int getDownloadFailureReason(){
		return natGetDownloadedFailureReason(nativeHandle);
	}

	/**
	 * Returns the download failure payload for this asset
	 * @return payload of the failure
	 */
	@Override
	public final int getDownloadFailurePayload(){
		return natGetDownloadedFailurePayload(nativeHandle);
	}

	/**
	 * Obtains a new license for this asset.
	 * If the operation ended unsuccessfully, an exception will be thrown
	 * @param for_reason - the license revival reason
	 * @param extra_info - revival reason information and extra information
	 * @throws VGDrmLicenseRevivalException - if failed to revive the license
	 */
	@Override
	public final void reviveLicense(VGDrmLicenseRevivalReason for_reason, String extra_info) throws VGDrmLicenseRevivalException{

		// A null reason is rejected before anything is registered, with error code 1 rather than a
		// native result.
		if (for_reason == null) {
			throw new VGDrmLicenseRevivalException(1, "License revival reason is undefined");
		}

		// The native layer always receives a string; null extra information becomes empty.
		if (extra_info == null) {
			extra_info = "";
		}

		// The revival listener must be registered before the native revival is started, so any
		// result it reports has a receiver; a nonzero result aborts before natReviveLicense runs.
		int result = VGDrmBaseService.getInstance().registerLicenseRevivalListener();
		if (result != 0) {
			// throw an exception
			throw new VGDrmLicenseRevivalException(result, "Failed to register a license revival listener");
		}

		// The record id, not the native asset handle, is passed here, even though the native
		// parameter is named handle.
		result = natReviveLicense(this.getRecordId(), for_reason.getValue(), extra_info);
		if(result != 0){
			// Any nonzero native result is surfaced as the exception's error code.
			throw new VGDrmLicenseRevivalException(result);
		}
	}

	private native int natGetDownloadState(long handle);

	private native long natGetAvailableKBytes(long handle);

	private native long natGetAvailableMilliSec(long handle);

	private native int natGetDownloadedFailureReason(long handle);

	private native int natGetDownloadedFailurePayload(long handle);

	private native int natReviveLicense(
			long handle,
			int for_reason,
			String extra_info);
}
