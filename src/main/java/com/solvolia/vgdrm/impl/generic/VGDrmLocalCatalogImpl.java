package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;

/**********************************************************************************************
 * Description:  Singleton catalog of the local assets used in the VGDrm library
 *********************************************************************************************/
public final class VGDrmLocalCatalogImpl extends VGDrmCatalogImpl implements VGDrmLocalCatalog {

	private static final String CLASS_NAME = VGDrmLocalCatalogImpl.class.getSimpleName();
	private static VGDrmLocalCatalogImpl instance = null;
	
	/**
	 * get the singleton instance of the object
	 * @return "VGDrmLocalCatalog instance", or null if the native catalog is unavailable
	 */
	public static VGDrmLocalCatalogImpl getInstance(){
		// The lazy initialization is not synchronized, so concurrent first calls may each create
		// an instance.
		if(instance == null){
			long assetCatalog = natGetLocalAssetCatalog();
			// A zero native handle leaves the instance unset, so the next call retries.
			if (0 == assetCatalog) {
				return null;
			}
			instance = new VGDrmLocalCatalogImpl(assetCatalog);
		}

		return instance;
	}
	
	//Constructor
	private VGDrmLocalCatalogImpl(long assetCatalogHandle){
		super(assetCatalogHandle);
	}
	
	/**
	 * Clears the singleton instance, so the next getInstance() call creates a new one
	 */
	public static void shutDown() {
		
		// Only the Java reference is dropped here; the native catalog is released when the old
		// instance is finalized.
		instance = null;
	}

	/**
	 * Destroy the asset catalog object
	 */
	@Override
	public final void finalize(){
		// Finalizing clears the static reference, even if a newer instance had already replaced
		// this one.
		shutDown();
		super.finalize();
	}
	
	//Returns VGDrm asset catalog Handle (as reference)
	private static native long natGetLocalAssetCatalog();
}
