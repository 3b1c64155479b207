/*
 * Implements the controller as a lazily created singleton in front of a native library. Several
 * getters call a private native method and turn a null string into an empty one, or a failure code
 * into an exception. setConfiguration merges caller settings into an app.props file in the app's
 * files directory, and it only works before the service reports a non-zero DRM status. initDrm and
 * bindVGDrmService first check READ_PHONE_STATE, then start or bind VGDrmBaseService, whose DRM
 * status both this class and the service read. Activation runs on VGDrmActivationAsyncTask, and
 * its result comes back through handleActivationStatus to the single registered listener.
 */
package com.solvolia.vgdrm.impl.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.solvolia.vgdrm.api.base.VGDrmActivationException;
import com.solvolia.vgdrm.api.base.VGDrmBaseException;
import com.solvolia.vgdrm.api.base.VGDrmController;
import com.solvolia.vgdrm.api.base.VGDrmInitializationException;
import com.solvolia.vgdrm.api.base.VGDrmOnActivationListener;
import com.solvolia.vgdrm.api.base.VGDrmOnInitializationListener;
import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * A singleton class object implementing the {@link VGDrmController } interface
 * which serves as the base class for the VGDrm library.<br/>
 * 
 * 
 */
public final class VGDrmControllerImpl implements VGDrmController {

	private static final String CLASS_NAME = VGDrmControllerImpl.class.getSimpleName();
	
	/**
	 * Held statically. shutDownDrm sets it back to null, so the next getInstance call builds a new
	 * controller with no activation listener and no file reference.
	 */
	private static VGDrmControllerImpl mInstance = null;
	
	/**
	 * Single activation listener. activateDevice refuses to start while it is null, and
	 * handleActivationStatus clears it after one delivery.
	 */
	private VGDrmOnActivationListener mActivationListener;

	// The app.props configuration file.
	private File file;
	
	// Save an object reference to A Shared preferences Object.
	private SharedPreferences mSettings;
	
	/**
	 * 
	 * Returns the unique instance of
	 * <code>{@link VGDrmControllerImpl}</code>.
	 * 
	 */
	public static VGDrmControllerImpl getInstance() {
		if (mInstance == null) {
			mInstance = new VGDrmControllerImpl();
		}
		return mInstance;
	}

	/* Ensure a single instance of this class. */
	private VGDrmControllerImpl() {
	}

	@Override
	public final synchronized void setConfiguration(Context context,
			HashMap<String, String> keyValueMap) throws VGDrmBaseException {
		// The service instance is null before it has been created. A non-null service with any
		// non-zero status means configuration comes too late, so the method throws 4097 and
		// nothing is written.
		VGDrmBaseService mVgdrmBaseService = VGDrmBaseService.getInstance();
		if ((mVgdrmBaseService != null)
				&& (mVgdrmBaseService.getDrmStatus() != 0)) {
			throw new VGDrmBaseException(
					4097,
					"setConfiguration was called after init. Configuration was not set");
		}
		// Filled from the existing file first, so keys from keyValueMap overwrite matching entries
		// and every other entry survives the rewrite.
		Map<String, String> pairs = new HashMap<String, String>();
		try {
			String path = context.getFilesDir().toString();
			file = new File(path + File.separator + "app.props");
			String[] prop;
			if (file.exists()) {
				BufferedReader inFile = null;
				FileInputStream fis = new FileInputStream(file);
				inFile = new BufferedReader(new InputStreamReader(fis));
				String line = new String();

				while ((line = inFile.readLine()) != null) {
					if (!(line.isEmpty())) {
						// Splits on every '='. 'a=b' gives two parts and is stored; 'a=' gives one
						// part and is stored with an empty value; 'a=b=c' gives three parts and is
						// left out of the rewritten file. A line made only of '=' characters gives
						// an empty array and raises 4098.
						prop = line.split("=");
						if (prop == null || prop.length <= 0) {
							inFile.close();
							fis.close();
							throw new VGDrmBaseException(
									4098,
									"Malformed app.props   '=' exists twice");

						} else if (prop.length == 2) {
							pairs.put(prop[0], prop[1]);
						} else if (prop.length == 1) {
							pairs.put(prop[0], "");
						}
					}
				}
				inFile.close();
				fis.close();
			}

			// Only two keys are accepted. An unknown key throws 4098 before the file is rewritten,
			// but a shutdown delay committed from an earlier entry stays in the preferences.
			for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
				if (entry.getKey().equals("SDK_CONTENT_DOWNLOAD_PATH")) {
					// The download path is stored in the file under download.path, not under the
					// caller's key.
					pairs.put("download.path", entry.getValue());
				} else if (entry.getKey().equals(
						"WRAPPER_AUTOMATIC_SHUTDOWN_DELAY_SECONDS")) {
					/*
					 * Open shared preferences file
					 */
					mSettings = context.getSharedPreferences(VGDrmBaseService.VGDRM_PREFERENCES,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = mSettings.edit();

					// Integer.valueOf throws NumberFormatException for a non-numeric value. That
					// exception is not caught here, and the file is left unchanged.
					editor.putInt("WRAPPER_AUTOMATIC_SHUTDOWN_DELAY_SECONDS",
							Integer.valueOf(entry.getValue()));
					editor.commit();
				} else {
					throw new VGDrmBaseException(
							4098,
							"setConfiguration was called with wrong parameter. Configuration was not set");
				}

			}

			// Rewrites the whole file from pairs. HashMap iteration order means the lines may be
			// written in a different order from the one they were read in. Any IOException is
			// caught below, and the method then returns normally.
			FileOutputStream fos = new FileOutputStream(file);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos));
			// Write keys and values to file
			for (Map.Entry<String, String> entry : pairs.entrySet()) {
				String value = entry.getValue();
				if (value == null)
					value = "";
				out.write(entry.getKey() + "=" + value + "\n");
			}
			out.close();
			fos.close();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	@Override
	public final synchronized void initDrm(Context context)
			throws VGDrmInitializationException, SecurityException {

		// The runtime check applies only when the manifest requests READ_PHONE_STATE. On devices
		// without the telephony feature it passes even without the grant.
		if (androidManifestHasPermission(context,
				Manifest.permission.READ_PHONE_STATE)) {
			if (!arePermissionsGranted(context)) {
				throw new SecurityException(
						"Missing permission READ_PHONE_STATE");
			}
		}

		ComponentName compName = null;
		VGDrmBaseService vgdrmBaseService = VGDrmBaseService.getInstance();
		// When the service already reports status 2, it is not started again. The service instead
		// replays an init result to its listeners.
		if ((vgdrmBaseService != null)
				&& (vgdrmBaseService.getDrmStatus() == 2)) {
			// The DRM is already initialized; notify the listeners again
			// instead of starting the service.
			vgdrmBaseService
					.handleInitStatus(2114978302);
		} else {
			try {
				compName = context.startService(new Intent(context,
						VGDrmBaseService.class));
			} catch (SecurityException e) {
				// Removes the listener set through setOnInitializationListener, so it is not kept
				// after a failed start.
				VGDrmBaseService.removeOnInitializationListener();

				throw new VGDrmInitializationException(
						-32505356,
						"SecurityException thrown while trying to start the VGDRM service");
			}

			// startService returns null when no matching service is found, and this case is
			// reported with the same code as the SecurityException case.
			if (compName == null) {
				VGDrmBaseService.removeOnInitializationListener();
				throw new VGDrmInitializationException(
						-32505356,
						"The call to startService returned null");
			}
		}
	}

	@Override
	public final void shutDownDrm(Context context) {
		// Clears the singleton before stopping the service. A SecurityException from stopService
		// is ignored, so this method never throws it.
		mInstance = null;
		try {
			context.stopService(new Intent(context, VGDrmBaseService.class));
		} catch (SecurityException e) {
		}
	}

	@Override
	public final boolean isDeviceActivated() {
		return (natIsDeviceActivated() != 0);
	}

	@Override
	public final void activateDevice(int domainId, String deviceName,
			String deviceModel, VGDrmController.VGDrmActivationReason activationReason,
			String activationCode, VGDrmController.VGDrmActivationType activationType)
		throws VGDrmActivationException {
		// Rejects the call up front, because the activation result is reported only to this
		// listener.
		if (mActivationListener == null) {
			throw new VGDrmActivationException(
					-3,
					"No activation listener registered.");
		}
		// Null strings become empty strings, so the async task always receives non-null values.
		if (deviceName == null) {
			deviceName = "";
		}
		if (deviceModel == null) {
			deviceModel = "";
		}
		if (activationCode == null) {
			activationCode = "";
		}

		// Enums are passed as their int values. The call returns before activation completes.
		new VGDrmActivationAsyncTask(this).execute(domainId, deviceName,
				deviceModel, activationReason.getValue(), activationCode,
				activationType.getValue());
	}

	@Override
	public final void deactivateDevice() throws VGDrmBaseException {
		// Any non-zero native result becomes the exception status and also appears in its message.
		int ret = natDeactivateDevice();
		if (ret != 0) {
			throw new VGDrmBaseException(ret,
					"VGDrm deactivation failed (" + ret + ")");
		}
	}

	@Override
	public final String getDrmClientID() {
		String drmClientID = natGetDrmClientId();
		if (drmClientID == null) {
			drmClientID = "";
		}

		return drmClientID;
	}

	@Override
	public final String getDrmVersion() {
		String drmVersion = natGetDrmVersion();
		if (drmVersion == null) {
			drmVersion = "";
		}

		return drmVersion;
	}

	public final String getDnxoVersion() {
		String dnxoVersion = natGetDnxoVersion();
		if (dnxoVersion == null) {
			dnxoVersion = "";
		}

		return dnxoVersion;
	}

	public final String getCsmVersion() {
		String csmVersion = natGetCsmVersion();
		if (csmVersion == null) {
			csmVersion = "";
		}

		return csmVersion;
	}

	@Override
	public final VGDrmSoftwareUpgradeStatus getSoftwareUpgradeRequiredStatus() {
		VGDrmController.VGDrmSoftwareUpgradeStatus ret = null;
		int num = natGetSoftwareUpgradeStatus();

		// Only the mandatory and optional values are matched. Every other native value, including
		// any error code, reports up to date.
		if (num == VGDrmSoftwareUpgradeStatus.VGDRM_SW_UPGRADE_MANDATORY_UPDATE
				.getValue())
			ret = VGDrmSoftwareUpgradeStatus.VGDRM_SW_UPGRADE_MANDATORY_UPDATE;

		else if (num == VGDrmSoftwareUpgradeStatus.VGDRM_SW_UPGRADE_OPTIONAL_UPDATE
				.getValue())
			ret = VGDrmSoftwareUpgradeStatus.VGDRM_SW_UPGRADE_OPTIONAL_UPDATE;
		else
			ret = VGDrmSoftwareUpgradeStatus.VGDRM_SW_UPGRADE_UP_TO_DATE;

		return ret;
	}

	@Override
	public final String getUniqueDeviceIdentifier() {
		String uniqueDeviceIdentifier = natGetUniqueDeviceIdentifier();
		if (uniqueDeviceIdentifier == null) {
			uniqueDeviceIdentifier = "";
		}

		return uniqueDeviceIdentifier;
	}

	@Override
	public final void setOnActivationListener(
			VGDrmOnActivationListener listener) {
		mActivationListener = listener;
	}

	@Override
	public final void setOnInitializationListener(VGDrmOnInitializationListener listener) {
		VGDrmBaseService.setOnInitializationListener(listener);
	}

	@Override
	public final synchronized boolean bindVGDrmService(Context context,
			android.content.ServiceConnection serviceConnection)
			throws SecurityException {

		if (androidManifestHasPermission(context,
				Manifest.permission.READ_PHONE_STATE)) {
			if (!arePermissionsGranted(context)) {
				throw new SecurityException(
						"Missing permission READ_PHONE_STATE");
			}
		}

		// A null service means it has not been created yet, so initDrm starts it before binding.
		// Otherwise the call binds and then broadcasts the current status on the service-binding
		// category, so a caller that binds after initialization still receives an outcome.
		VGDrmBaseService vgdrmBaseService = VGDrmBaseService.getInstance();
		boolean ret;
		if (vgdrmBaseService == null) {
			initDrm(context);
			ret = context.bindService(new Intent(context,
					VGDrmBaseService.class), serviceConnection,
					Context.BIND_AUTO_CREATE);
		} else {

			ret = context.bindService(new Intent(context,
					VGDrmBaseService.class), serviceConnection,
					Context.BIND_AUTO_CREATE);

			int currentStatus = vgdrmBaseService.getDrmStatus();
			Intent i = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
			i.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_SERVICE_BINDING");
			// Status 2 is broadcast as status 0 with extended status 0, and status 3 as status 1
			// with extended status -1. Any other status sends no broadcast.
			if (currentStatus == 2) {
				i.putExtra("serviceInitStatus", 0);
				i.putExtra("serviceInitExtendedStatus", 0);
				LocalBroadcastManager.getInstance(context).sendBroadcast(i);
				
			} else if (currentStatus == 3) {
				i.putExtra("serviceInitStatus", 1);
				i.putExtra("serviceInitExtendedStatus", -1);
				LocalBroadcastManager.getInstance(context).sendBroadcast(i);
			}
			

		}
		return ret;
	}

	@Override
	public final synchronized void unbindVGDrmService(Context context,
			android.content.ServiceConnection serviceConnection) {
		context.unbindService(serviceConnection);
	}

	/**
	 * Delivers one result and then drops the listener. Each new activation therefore needs
	 * setOnActivationListener again, or activateDevice throws -3.
	 */
	public final void handleActivationStatus(int status, int extendedStatus) {
		if (mActivationListener != null) {
			mActivationListener.onActivationResult(status, extendedStatus);
			mActivationListener = null;
		}
	}

	@Override
	public final String getDeviceID() {
		return natGetDeviceID();
	}
	
	@Override
	public final String getHomeDomainId() {
		return natGetHomeDomainId();
	}
	
	
	@Override
	public final boolean isConnectionRequired(){
		return natIsConnectionRequired();
	}
	
	@Override
	public final void refreshViewingRights() { 
		if(natRefreshViewingRights() != 0){
			throw new VGDrmRuntimeException(-32505340, "The call to refreshViewingRights" );
 		}		
		
	}
	
	@Override
	public final byte[] getHouseholdRef() throws VGDrmRuntimeException{
		// One-element array that the native call fills with its status. It is read only when the
		// returned array is null.
		int[] returnCode=new int[1];
		byte[] hhref=natGetHouseholdRefId(returnCode);
		if (hhref==null) {
			throw new VGDrmRuntimeException(returnCode[0], "Error while trying to obtain the hhref id" );
		} else {
			return hhref;
		}
		
	}

	private boolean arePermissionsGranted(Context context) {
		return isReadPhoneStatePermissionGranted(context);
	}

	private boolean isReadPhoneStatePermissionGranted(Context context) {
		PackageManager pm = context.getPackageManager();
		// True when the device lacks the telephony feature, or when READ_PHONE_STATE has been
		// granted at runtime.
		return (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) || (ActivityCompat
				.checkSelfPermission(context,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED));
	}

	public final boolean androidManifestHasPermission(Context context,
			String permissionStr) {
		boolean isPermissionRequested = false;

		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packageInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);

			// requestedPermissions is null when the manifest requests no permissions. Any
			// exception, such as the package not being found, is printed and leaves the result
			// false.
			String permissionsInfoArr[] = packageInfo.requestedPermissions;
			if (permissionsInfoArr != null) {
				for (String s : permissionsInfoArr) {
					if (s.equals(permissionStr)) {
						isPermissionRequested = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isPermissionRequested;
	}
	
	@Override
	public final byte[] getCiscoCertificate() throws VGDrmRuntimeException{
		int[] returnCode=new int[1];
		byte[] ciscoCert=natGetCiscoCertificate(returnCode);
		if (ciscoCert==null) {
			throw new VGDrmRuntimeException(returnCode[0], "Error while trying to obtain the examplecorp certificate" );
		} 
		else {
			// Unlike getHouseholdRef, a non-null certificate is still rejected when the native
			// status is non-zero.
			if (returnCode[0]!=0){
				throw new VGDrmRuntimeException(returnCode[0], "Error while trying to obtain the examplecorp certificate" );
			}
				
			return ciscoCert;
		}
		
	}
	
	private native int natDeactivateDevice();

	private native String natGetDrmClientId();

	private native String natGetDrmVersion();

	private native String natGetDnxoVersion();

	private native String natGetCsmVersion();

	private native int natGetSoftwareUpgradeStatus();

	private native String natGetUniqueDeviceIdentifier();

	private native int natIsDeviceActivated();
	
	private native String natGetDeviceID();
	
	private native String natGetHomeDomainId();
	
	private native boolean natIsConnectionRequired();
	
	private native int natRefreshViewingRights();
	
	private native byte[] natGetHouseholdRefId(int[] errorCode);

	private native byte[] natGetCiscoCertificate(int[] errorCode);
	
	/**
	 * Package-private, unlike the other native methods, so classes in this package can call the
	 * activation entry points.
	 */
	final native int natActivateDevice(int domainId, String deviceName,
			String deviceModel,
			int activationReason, String activationCode, int activationType);

	final native int natRegisterActivationListener(
			VGDrmOnActivationListener activationListener);
	final native int natRemoveActivationListener(
			VGDrmOnActivationListener activationListener);

}
