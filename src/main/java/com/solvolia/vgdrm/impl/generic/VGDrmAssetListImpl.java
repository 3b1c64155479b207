package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;
import com.solvolia.vgdrm.impl.download.VGDrmDownloadAssetImpl;

/**********************************************************************************************
 * Description: VGDrm Asset list
 *********************************************************************************************/
public final class VGDrmAssetListImpl implements VGDrmAssetList {

	private static final String CLASS_NAME = VGDrmAssetListImpl.class.getSimpleName();
	public static final long INVALID_ASSET_LIST_HANDLE  = 0;

	//VGDrm asset list object
	private final long nativeHandle;


	/**
	 * Constructor
	 * @param assetListHandle - VGDrm asset list handle
	 */
	public VGDrmAssetListImpl(long assetListHandle){

		this.nativeHandle = assetListHandle;
	}

	/**
     * Iterator function to return the next asset in list
     * @return VGDrm asset object, or null when there is none
     */
	@Override
	public final VGDrmAsset next(){


		// Null is returned once the native iterator is exhausted.
		VGDrmAsset retAsset = null;
		// The asset list's invalid-handle constant, which is zero, also marks the end of the
		// iteration.
		long handle = INVALID_ASSET_LIST_HANDLE;
		handle = natNext(nativeHandle);
		if(handle != INVALID_ASSET_LIST_HANDLE ){
				// Every returned asset is wrapped as a download asset, whatever its source type.
				retAsset = new VGDrmDownloadAssetImpl(handle);//VGDrm download asset object
		}
		return retAsset;
	}

	/**
     * query number of records in result list
     * @return number of assets
     */
	@Override
	public final int size(){
		int retSize = 0;
		retSize = natSize(this.nativeHandle);
		return retSize;
	}

	/**
     * Destroy a VGDrm list object
     */
	@Override
	public final void finalize(){

		// The native list is released only when the object is garbage collected.
		natDestroyList(nativeHandle);
	}
	
	//Destroy a VGDrm list object
	private native void natDestroyList(long handle);

	//Returns VGDrm asset object (as reference)
	private native long natNext(long handle);

	//query number of records in result list
	private native int natSize(long handle);
}
