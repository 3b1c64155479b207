/*
 * Runs DRM initialization off the main thread for VGDrmBaseService and hands the outcome back to
 * it. doInBackground registers this task as the native init listener, makes sure a Wi-Fi MAC
 * address can be read, and starts native init. It then blocks on the task's own monitor until
 * onInitializationResult stores a result and notifies, or until 240000 ms pass. onPostExecute
 * unregisters the listener and passes the value to handleInitStatus.
 */
package com.solvolia.vgdrm.impl.base;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.solvolia.vgdrm.api.base.VGDrmOnInitializationListener;

public class VGDrmInitAsyncTask extends AsyncTask<Object, Integer, Integer> implements VGDrmOnInitializationListener {
	
	private static final String CLASS_NAME = VGDrmInitAsyncTask.class.getSimpleName();
	
	/**
	 * Stays -2 unless the callback arrives, so a timeout returns -2.
	 */
	private volatile int status = -2;
	
	private static final int INIT_TIMEOUT = 240000;
	
	private VGDrmBaseService context;
	
	private final int WIFI_IS_AVAILABLE = 0;
	private final int WIFI_IS_NOT_AVAILABLE = 1;
	private final int MAX_TRIES_TO_OBTAIN_WIFI_MAC = 60;
	
	public VGDrmInitAsyncTask(VGDrmBaseService service){
		this.context = service;
	}


	@Override
	protected synchronized Integer doInBackground(Object... params) {

		Integer returnStatus = null;
		if (registerInitListener() != 0) {
			returnStatus = -32505343;
		} else {
			if (ensureWifiMacAvailability() != 0){
				returnStatus = -32505343;
			} else {
				int res = context.natInitDrm();
				if (res != 0) {
					returnStatus = new Integer(res);
				} else {
					// Wait for onInitializationResult or the timeout.
					try {
						// wait releases the monitor, which lets the synchronized
						// onInitializationResult run and notify. A callback that fires before this
						// point finds the monitor held and runs once wait starts.
						wait(INIT_TIMEOUT);
					} catch (Exception e) {}
					
					returnStatus = new Integer(status);
				}
			}
		}
		
		return returnStatus;
	}

	@Override
	protected synchronized void onPostExecute(Integer initValue) {
		removeInitListener();

		context.handleInitStatus(initValue);
		// Drops the service reference, so the finished task no longer keeps the service reachable.
		context=null;
	}

	//======================================
	// Methods used by background thread
	//======================================

	private int registerInitListener(){
		return context.natRegisterListener(1, VGDrmInitAsyncTask.this);
	}

	private void removeInitListener(){
		context.natRemoveListener(1, VGDrmInitAsyncTask.this);
	} 

	private int ensureWifiMacAvailability() {
		final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String macWifi = wifiManager.getConnectionInfo().getMacAddress();
		if (macWifi != null && !macWifi.isEmpty()) {
			return WIFI_IS_AVAILABLE;
		}

		// Only a disabled radio is toggled, switched on and straight back off, so it ends disabled
		// as it was found. The MAC is then read again.
		if(!wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(true);
			wifiManager.setWifiEnabled(false);
		}

		macWifi = wifiManager.getConnectionInfo().getMacAddress();
		if (macWifi != null && !macWifi.isEmpty()) {
			return WIFI_IS_AVAILABLE;
		} else {
			// Polls up to 60 times at 50 ms, about 3 seconds, and gives up early if interrupted.
			for (int i=0;i<MAX_TRIES_TO_OBTAIN_WIFI_MAC;i++) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return WIFI_IS_NOT_AVAILABLE;
				}
				macWifi = wifiManager.getConnectionInfo().getMacAddress();
				if (macWifi != null && !macWifi.isEmpty()) {
					return WIFI_IS_AVAILABLE;
				}
			}
			return WIFI_IS_NOT_AVAILABLE;	
		}
	}


	@Override
	public synchronized void onInitializationResult(int result) {
		status = result;
		notify();
	}

}
