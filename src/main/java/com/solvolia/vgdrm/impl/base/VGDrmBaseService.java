/*
 * Runs as a background Android service that loads the native DRM library, configures it, and
 * relays its events to the app as local broadcasts. onCreate runs a chain of setup steps: network
 * receiver, native object binding, OS version, storage paths, config and signature files copied
 * from raw resources, device type, output protection, listeners and the TLS socket factory. The
 * first non-zero step status aborts the chain, and a background task then runs native
 * initialization, whose result is handled in handleInitStatus. The volatile drmStatus field is the
 * lifecycle state shared by these paths. After unbind the service stops itself once a delayed
 * timer fires with no running or queued downloads, or once a doze monitor sees the screen off on
 * battery for long enough; onDestroy then shuts executors, listeners and the native layer down.
 */
package com.solvolia.vgdrm.impl.base;

import android.app.Service;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;

import com.solvolia.vgdrm.api.base.VGDrmOnInitializationListener;
import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset.VGDrmDownloadState;
import com.solvolia.vgdrm.api.download.VGDrmDownloader.VGDrmQueueState;
import com.solvolia.vgdrm.api.download.VGDrmDownloader.VGDrmQueueSuspendReason;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;
import com.solvolia.vgdrm.api.generic.VGDrmCatalog;
import com.solvolia.vgdrm.api.generic.VGDrmCatalogException;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.impl.debug.VGDrmDebug;
import com.solvolia.vgdrm.impl.download.VGDrmHomeNetworkDownloaderImpl;
import com.solvolia.vgdrm.impl.download.VGDrmOTTDownloaderImpl;
import com.solvolia.vgdrm.impl.generic.VGDrmLocalCatalogImpl;
import com.solvolia.vgdrm.impl.generic.VGDrmStatusImpl;
import com.solvolia.vgdrm.impl.media.VGDrmViewingSessionManager;
import com.solvolia.vgdrm.impl.network.NetworkReceiver;
import com.solvolia.vgdrm.impl.security.VGDrmOutputProtectionImpl;
import com.solvolia.vgdrm.impl.security.VGDrmSecureSessionManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Implements the listener interfaces so that this same object can be registered with the native
 * layer, through natRegisterListener, for each callback type it relays.
 */
public final class VGDrmBaseService extends Service implements
		VGDrmOnDownloadProgressListener, VGDrmOnDownloadQueueStateChangeListener,
		VGDrmOnDownloadStateChangeListener, VGDrmSoftwareUpgradeListener,
		VGDrmStatusListener {
	private static final String CLASS_NAME = VGDrmBaseService.class.getSimpleName();
	/**
	 * Resource names passed as resourceName to natSetResourcePath; setStorageManagerPaths binds
	 * all four of them to the app's private files directory.
	 */
	private static final String ROOT_PATH = "SM_RESOURCE_NAME_ROOT_PATH";
	private static final String PRIVATE_PATH = "SM_RESOURCE_NAME_PRIVATE_PATH";
	private static final String BASE_PATH = "SM_RESOURCE_NAME_BUNDLE_BASE_PATH";
	private static final String DOCUMENT_PATH = "SM_RESOURCE_NAME_DOCUMENT_PATH";
	/**
	 * Resource type codes for natSetResourcePath: a single file, or a directory.
	 */
	private static final int RESOURCE_TYPE_FILE = 1;
	private static final int RESOURCE_TYPE_DIRECTORY = 2;
	/**
	 * Device type codes sent to the native layer by setDeviceType.
	 */
	private static final int VGDRM_DEVICE_TYPE_PHONE = 1;
	private static final int VGDRM_DEVICE_TYPE_TABLET = 2;
	private static final int VGDRM_DEVICE_TYPE_TV = 3;
	/**
	 * Chunk size for copyFromResToFS, not a limit on file size: a 5000-byte resource is copied in
	 * reads of 2048, 2048 and 904 bytes.
	 */
	private static final int MAX_RES_FILE_SIZE = 2048;
	/**
	 * Both the default and the floor for the stop-self delay: setTimerForStopSelf raises any
	 * smaller stored value to this one.
	 */
	public static int DEFAULT_AUTOMATIC_SHUTDOWN_DELAY_SECONDS = 180;
	/**
	 * Listener type codes passed to natRegisterListener and natRemoveListener to select which
	 * native callback this service receives.
	 */
	public static final byte VGDRM_LISTENER_TYPE_INITIALIZATION = 1;
	public static final byte VGDRM_LISTENER_TYPE_STATUS = 2;
	public static final byte VGDRM_LISTENER_TYPE_SOFTWARE_UPGRADE = 3;
	public static final byte VGDRM_LISTENER_TYPE_DOWNLOAD_PROGRESS = 4;
	public static final byte VGDRM_LISTENER_TYPE_DOWNLOAD_STATE_CHANGE = 5;
	public static final byte VGDRM_LISTENER_TYPE_LICENSE_REVIVAL = 6;
	public static final byte VGDRM_LISTENER_TYPE_DOWNLOAD_QUEUE_STATE_CHANGE = 7;

	/**
	 * Name of the shared preferences file from which setTimerForStopSelf reads the configured
	 * shutdown delay.
	 */
	static final String VGDRM_PREFERENCES = "VGdrmPrefs";
	/**
	 * Set in onCreate and cleared in onDestroy, and by shutDownAndRemoveListeners after a native
	 * shutdown, so getInstance returns null outside that window.
	 */
	private static VGDrmBaseService instance = null;

	/** DRM_STATUS_NOT_INITIALIZED indicates "not initialized" */
	static final int DRM_STATUS_NOT_INITIALIZED = 0;
	/** DRM_STATUS_INITIALIZING indicates "initializing" */
	static final int DRM_STATUS_INITIALIZING = 1;
	/** DRM_STATUS_INITIALIZED indicates "initialized" */
	static final int DRM_STATUS_INITIALIZED = 2;
	/** DRM_STATUS_INIT_ERROR indicates "initialization error" */
	static final int DRM_STATUS_INIT_ERROR = 3;
	/** DRM_STATUS_SHUTTING_DOWN indicates "shutting down" */
	static final int DRM_STATUS_SHUTTING_DOWN = 4;
	/** DRM_STATUS_SHUT indicates "shut" */
	static final int DRM_STATUS_SHUT = 5;
	/**
	 * True once any client has bound since onCreate; onDownloadStateChange arms the stop timer
	 * after a completed download only when this is set.
	 */
	private boolean wasServiceEverBound;
	/**
	 * Current bound state; set by onBind and onRebind, cleared by onUnbind and onDestroy, and
	 * checked before any stop-self.
	 */
	private boolean isbound = false;
	/**
	 * Partial wake lock held from a successful init until shutDownAndRemoveListeners releases it.
	 */
	private PowerManager.WakeLock drmWakeLock = null;
	/**
	 * Single-entry cache used by getDownloadAssetOptimized; cleared in onDestroy.
	 */
	private VGDrmDownloadAsset lastDownloadAsset = null;
	private VGDrmOutputProtectionImpl outputProtectionModule;
	/**
	 * Default raw resource names used when the config resource has no entry for the keys below.
	 */
	private final String CONFIG_PROPS_DEFAULT_SIGNATURE_FILE_NAME = "libvgc";
	private final String CONFIG_PROPS_DEFAULT_CERTIFICATE_SIGNATURE_FILE_NAME = "certsignature";
	private final String CONFIG_PROPS_DEFAULT_DRMA_CONFIGURATION_FILE_NAME = "vgdrm_enc";
	/**
	 * Keys looked up in the parsed config resource to override the default resource names above.
	 */
	private final String CONFIG_PROPS_KEY_SIGNATURE_FILE_NAME = "sa.singleton.bin.path";
	private final String CONFIG_PROPS_KEY_CERTIFICATE_SIGNATURE_FILE_NAME = "AppCertSignature";
	private final String CONFIG_PROPS_KEY_DRMA_CONFIGURATION_FILE_NAME = "sa.drma.config.name";
	/**
	 * Config key read by setSSLSocketFactory; any value other than the exact text "false" leaves
	 * the default SSL socket factory to the app.
	 */
	private final String USE_APP_DEFAULT_SSL_SOCKET_FACTORY_KEY = "setDefaultSSLSocketFactoryByApp";
	private final String CISCO_KEYSTORE_ALIAS = "cisco_keystore";
	/**
	 * When true, setConfigFilePath points the native layer at config.props in external storage
	 * instead of copying the bundled config resource.
	 */
	public static boolean useConfigPropsFromSDCard = false;
	/**
	 * Key/value pairs parsed from the config resource; created in onCreate only after
	 * setConfigFilePath succeeds, read by the signature and DRMA steps, and nulled in onDestroy.
	 */
	HashMap<String, String> configPropsKeyValue;

	private native int natSetDeviceType(int deviceType);

	/**
	 * Static, so one listener is shared across service instances; handleInitStatus clears it after
	 * the first notification.
	 */
	private static VGDrmOnInitializationListener initListener;
	/**
	 * Volatile so the stop and doze tasks on executor threads see the latest lifecycle value.
	 */
	private volatile int drmStatus = DRM_STATUS_NOT_INITIALIZED;

	/**
	 * Connectivity receiver registered in onCreate as the first setup step and unregistered in
	 * onDestroy.
	 */
	private NetworkReceiver mConnReceiver;

	static {
		// A load failure is caught here so the class still loads; any later native call would then
		// throw UnsatisfiedLinkError.
		try {
			System.loadLibrary("vgc");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public static VGDrmBaseService getInstance() {
		return instance;
	}

	public final synchronized int getDrmStatus() {
		return drmStatus;
	}

	/**
	 * Parses every line of the config resource that splits on "=" into exactly two non-blank
	 * parts. Keys and values are stored untrimmed, so "key = val" is kept under "key " with value
	 * " val". A line such as "a=b=c" has three parts and is skipped. A later duplicate key
	 * overwrites an earlier one. When the resource is missing or cannot be opened, the map stays
	 * empty and the default names apply.
	 */
	private void updateConfigPropsHashMap() {
		// read the "config" raw resource into key/value pairs
		int id = getResources().getIdentifier("config", "raw", getPackageName());
		if(id != 0) {
			InputStream rawResource;
			try {
				rawResource = getResources().openRawResource(id);
			}catch(Exception excp){
				return;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(rawResource));
			String line;
			try {
				while((line = br.readLine()) != null)
				{
					if(!line.isEmpty()){
						String[] keyValue = line.split("=");
						if(keyValue.length == 2 && keyValue[0] != null && keyValue[0].trim().length() != 0 && keyValue[1] != null && keyValue[1].trim().length() != 0){
							configPropsKeyValue.put(keyValue[0], keyValue[1]);
						}
					}
				}
			} catch (IOException ignored) {
			}
			finally{
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fetches the output protection module from the factory and keeps it for
	 * closeOutputProtection; returns the module's own init status.
	 */
	private int initOutputProtection() {
		outputProtectionModule = (VGDrmOutputProtectionImpl) VGDrmFactory
				.getInstance().getVGDrmOutputProtection();
		return outputProtectionModule.opInit(this);
	}

	/**
	 * Returns 0 when the app owns the socket factory or installation succeeds, and 1 when
	 * setCiscoSocketFactory throws, which onCreate treats as an init failure. The comparison is
	 * case-sensitive: a value of "False" counts as app-owned.
	 */
	private int setSSLSocketFactory() {
		boolean setDefaultSSLSocketFactoryByApp;
		setDefaultSSLSocketFactoryByApp = !getValueByKeyFromConfigProps(USE_APP_DEFAULT_SSL_SOCKET_FACTORY_KEY, "false").equals("false");

		if (!setDefaultSSLSocketFactoryByApp) {
			try {
				setCiscoSocketFactory();
			} catch (Exception ex) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Builds an empty in-memory keystore holding only the PEM certificate bytes the controller
	 * returns, and makes a TLS context that trusts just that certificate. It then installs that
	 * context as the process-wide default factory for HttpsURLConnection. Each checked failure is
	 * wrapped in RuntimeException so that setSSLSocketFactory can catch it and report status 1.
	 */
	private void setCiscoSocketFactory()
	{
		byte[] ciscoPEMFormattedCert = null;
		ciscoPEMFormattedCert = VGDrmFactory.getInstance().getVGDrmController().getCiscoCertificate();

		InputStream inputTxt = null;

		try {
			final CertificateFactory x509CertificateFactory = CertificateFactory.getInstance("X.509");

			inputTxt = new ByteArrayInputStream(ciscoPEMFormattedCert);

			final Certificate cert = x509CertificateFactory.generateCertificate(inputTxt);

			try {
				inputTxt.close();
			} catch (IOException ignored) {
			}

			// creating keystore
			final String keystoreType = KeyStore.getDefaultType();
			KeyStore keystore = null;
			try {
				keystore = KeyStore.getInstance(keystoreType);
			} catch (KeyStoreException e) {
				throw new RuntimeException(e);
			}

			try {
				// Loading with null arguments creates an empty keystore; without it,
				// setCertificateEntry throws because the keystore is not initialized.
				keystore.load(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// loading the certificate
			try {
				keystore.setCertificateEntry(CISCO_KEYSTORE_ALIAS, cert);
			} catch (KeyStoreException e) {
				throw new RuntimeException(e);
			}

			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = null;
			try {
				tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}

			try {
				tmf.init(keystore);
			} catch (KeyStoreException e) {
				throw new RuntimeException(e);
			}

			SSLContext sc = null;
			try {
				sc = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}

			try {
				sc.init(null, tmf.getTrustManagers(), null);
			} catch (KeyManagementException e) {
				throw new RuntimeException(e);
			}

			// From here on, every HttpsURLConnection in the process that does not set its own
			// factory accepts only servers whose chain validates against this one certificate.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (CertificateException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				inputTxt.close();
			} catch (IOException ignored) {
			}
		}
	}

	@SuppressWarnings("unused")
	private void ensureWifiMacAvailability() {
		WifiManager wifiMan = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		String macAddr = wifiInf.getMacAddress();
		boolean wifiEnabled = wifiMan.isWifiEnabled();
		if (macAddr == null) {
			if (!wifiEnabled) {
				wifiMan.setWifiEnabled(true);
				wifiMan.setWifiEnabled(false);
			}
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		this.isbound = true;
		this.wasServiceEverBound = true;
		return null;
	}

	@Override
	public final synchronized void onRebind(Intent intent) {
		super.onRebind(intent);
		this.isbound = true;
		if (exec != null) {
			exec.shutdownNow();
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return Service.START_NOT_STICKY;
	}

	/**
	 * Safe to call repeatedly, because the module is nulled after closing.
	 */
	private void closeOutputProtection() {
		if (outputProtectionModule == null) {
			return;
		}
		outputProtectionModule.opClose(this);
		outputProtectionModule = null;
	}

	@Override
	public final synchronized void onDestroy() {
		super.onDestroy();
		if (exec != null) {
			exec.shutdownNow();
			exec = null;
		}
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			if(this.execMonitorDoze != null){
				execMonitorDoze.shutdownNow();
				execMonitorDoze = null;
			}
		}
		instance = null;
		this.isbound = false;
		this.wasServiceEverBound = false;
		lastDownloadAsset = null;
		closeOutputProtection();
		removeNetworkReceiver();
		shutDownAndRemoveListeners();
		if (configPropsKeyValue != null) {
			configPropsKeyValue.clear();
		}
		configPropsKeyValue = null;
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		super.onUnbind(intent);
		this.isbound = false;
		if (isStopSelfAllowed()) {
			setTimerForStopSelf();
		}
		return true;
	}

	/**
	 * Allows a stop only when no client is bound and no download in either downloader is
	 * DOWNLOADING or DOWNLOAD_QUEUED. Completed or failed entries do not block it. For example, an
	 * enabled OTT downloader with 3 requests, all completed, passes the scan and returns true.
	 */
	private boolean isStopSelfAllowed() {
		if (isbound) {
			return false;
		}

		VGDrmOTTDownloaderImpl downloaderOTTDownloader = VGDrmOTTDownloaderImpl.getInstance();
		VGDrmHomeNetworkDownloaderImpl downloaderHomeNetworkDownloader = VGDrmHomeNetworkDownloaderImpl.getInstance();

		// if no download requests yet - allow stop self
		if (!(downloaderOTTDownloader.isDownloadEnabled() && downloaderOTTDownloader.getTotalOfDownloadRequests() != 0) && downloaderHomeNetworkDownloader.getTotalOfDownloadRequests() == 0) {
			return true;
		}

		if(downloaderOTTDownloader.isDownloadEnabled()) {
			int totalOfDownloadAssets = downloaderOTTDownloader.getTotalOfDownloadRequests();
			// Builds a list of all requests, starting at index 0, and walks it until next()
			// returns null.
			VGDrmAssetList assetList = downloaderOTTDownloader.createAssetList(0, totalOfDownloadAssets);
			if(assetList != null) {
				VGDrmDownloadAsset asset;
				while ((asset = (VGDrmDownloadAsset) assetList.next()) != null) {
					if (asset.getDownloadState() == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOADING
							|| asset.getDownloadState() == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED) {
						return false;
					}
				}
			}
		}

		int totalOfDownloadAssets = downloaderHomeNetworkDownloader.getTotalOfDownloadRequests();
		VGDrmAssetList assetList = downloaderHomeNetworkDownloader.createAssetList(0, totalOfDownloadAssets);
		if(assetList != null) {
			VGDrmDownloadAsset asset;
			while ((asset = (VGDrmDownloadAsset) assetList.next()) != null) {
				if (asset.getDownloadState() == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOADING
						|| asset.getDownloadState() == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED) {
					return false;
				}
			}
		}
		// at this point there are no running or queued downloads - allow stop self
		return true;
	}

	/**
	 * Stop-self timer; replaced on each setTimerForStopSelf and shut down by onRebind, by a
	 * DOWNLOADING state change and by onDestroy.
	 */
	private ScheduledExecutorService exec = null;

	/**
	 * Reads the delay from preferences with a floor of DEFAULT_AUTOMATIC_SHUTDOWN_DELAY_SECONDS: a
	 * stored 60 becomes 180, and a stored 600 stays 600. Any earlier timer is shut down first, so
	 * at most one stop is pending.
	 */
	private synchronized void setTimerForStopSelf() {
		int delay = getSharedPreferences(VGDRM_PREFERENCES,
				Context.MODE_PRIVATE).getInt(
				"WRAPPER_AUTOMATIC_SHUTDOWN_DELAY_SECONDS",
				DEFAULT_AUTOMATIC_SHUTDOWN_DELAY_SECONDS);
		if (delay < DEFAULT_AUTOMATIC_SHUTDOWN_DELAY_SECONDS) {
			delay = DEFAULT_AUTOMATIC_SHUTDOWN_DELAY_SECONDS;
		}
		if (exec != null) {
			exec.shutdownNow();
			exec = null;
		}
		exec = Executors.newSingleThreadScheduledExecutor();
		exec.schedule(stopSelfTask, delay, TimeUnit.SECONDS);
	}

	private final int MONITOR_DOZE_LOOP_DELAY_SECONDS = 30; // Defines the interval in seconds for monitoring the doze state.
	private final int MONITOR_DOZE_TOTAL_TIME_TO_DETEMRINE_DOZE_SECONDS = 210; // Defines the threshold duration to consider the device in doze state.
	private int totalTimeOnBatteryWithScreenOff = 0; // Tracks the total time the device has been on battery with the screen off.
	private ScheduledExecutorService execMonitorDoze = null;
	/**
	 * Restarts the doze check on a fresh single-thread executor, first run after 30 seconds and
	 * then every 30 seconds; only onCreate calls it, and only on API levels above M.
	 */
	private synchronized void setTimerToMonitorDoze() {
		if(this.execMonitorDoze != null)
		{
			this.execMonitorDoze.shutdownNow();
			this.execMonitorDoze = null;
		}
		this.execMonitorDoze = Executors.newSingleThreadScheduledExecutor();
		this.execMonitorDoze.scheduleAtFixedRate(monitorDozeTask, MONITOR_DOZE_LOOP_DELAY_SECONDS, MONITOR_DOZE_LOOP_DELAY_SECONDS, TimeUnit.SECONDS);
	}

	/**
	 * Runs under the service lock and re-checks that the service is still unbound and the timer
	 * was not cancelled, so a rebind or a download that starts between scheduling and firing
	 * prevents the stop.
	 */
	Runnable stopSelfTask = new Runnable() {
		@Override
		public void run() {
			synchronized (VGDrmBaseService.this) {
				if ((!VGDrmBaseService.this.isbound)) {
					if (!(VGDrmBaseService.this.exec != null && VGDrmBaseService.this.exec.isShutdown())) {
						stopSelf();
					}
				}
			}
		}
	};

	/**
	 * Adds 30 seconds to the counter on each tick while every display is off, the device is on
	 * battery and the app is not exempt from battery optimization. Any other tick resets it to 0.
	 * Reaching 210 takes 7 consecutive qualifying ticks, about three and a half minutes, and then
	 * stops the service.
	 */
	Runnable monitorDozeTask = new Runnable() {
		@Override
		public void run() {
			// Determine if any display is on
			boolean isScreenOn = false;
			DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
			for (Display display : displayManager.getDisplays()) {
				// A display in STATE_UNKNOWN is treated as on, which keeps the counter from
				// accumulating.
				if (display.getState() == Display.STATE_ON || display.getState() == Display.STATE_UNKNOWN) {
					isScreenOn = true;
				}
			}

			// Check if the device is on battery power
			boolean isOnBattery = false;
			// Registering a null receiver only returns the sticky battery intent; nothing stays
			// registered.
			Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			// Only AC and USB count as plugged in, so an unplugged device (0) and any other plug
			// type count as on battery.
			isOnBattery = (plugged != BatteryManager.BATTERY_PLUGGED_AC) && (plugged != BatteryManager.BATTERY_PLUGGED_USB);

			//  Determine if the app is ignoring battery optimization
			boolean batteryOptimizationDisabled = false;
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			batteryOptimizationDisabled = powerManager.isIgnoringBatteryOptimizations(getPackageName());

			// Check conditions for doze mode
			// Note: Battery optimizations are disabled (Doze mode is off) when powerManager.isIgnoringBatteryOptimizations(getPackageName()).
			if (!isScreenOn & isOnBattery & !batteryOptimizationDisabled) {
				// Accumulate the time spent in this state
				totalTimeOnBatteryWithScreenOff += MONITOR_DOZE_LOOP_DELAY_SECONDS; // Increase total time
			}
			else
				totalTimeOnBatteryWithScreenOff = 0;

			// Skips the stop decision once the executor has been shut down by onDestroy or a
			// restart.
			if(execMonitorDoze != null && execMonitorDoze.isShutdown())
				return;
			if(totalTimeOnBatteryWithScreenOff >= MONITOR_DOZE_TOTAL_TIME_TO_DETEMRINE_DOZE_SECONDS){
				stopSelf();
			}
		}
	};

	/**
	 * Removes the status and upgrade listeners, shuts down the downloaders, the catalog and both
	 * session managers, and then the native layer. Download and license-revival listeners are
	 * removed only when drmStatus is INITIALIZED, since only a successful init registers them. The
	 * native shutdown runs for INITIALIZED or INIT_ERROR and leaves drmStatus as SHUT. The wake
	 * lock is released last, if held.
	 */
	final synchronized void shutDownAndRemoveListeners() {
		removeStatusListener();
		removeSoftwareUpgradeListener();
		VGDrmOTTDownloaderImpl.shutDown();
		VGDrmHomeNetworkDownloaderImpl.shutDown();
		VGDrmLocalCatalogImpl.shutDown();
		// getInstance(false) may return null here; the null check guards the shutdown call.
		VGDrmSecureSessionManager vgDrmSecureSessionManager = VGDrmSecureSessionManager.getInstance(false);
		if (vgDrmSecureSessionManager != null) {
			vgDrmSecureSessionManager.shutDown();
		}
		VGDrmViewingSessionManager vgDrmViewingSessionManager = VGDrmViewingSessionManager.getInstance(false);
		if (vgDrmViewingSessionManager != null) {
			vgDrmViewingSessionManager.shutDown();
		}
		VGDrmDebug.log(CLASS_NAME, "shutDownAndRemoveListeners: drmStatus = " + drmStatus);
		if (drmStatus == DRM_STATUS_INITIALIZED) {
			removeDownloadProgressListener();
			removeDownloadStateChangeListener();
			removeDownloadQueueStateChangeListener();
			removeLicenseRevivalListener();
		}
		if (drmStatus == DRM_STATUS_INITIALIZED
				|| drmStatus == DRM_STATUS_INIT_ERROR) {
			shutDownDrm();
			VGDrmBaseService.instance = null;
		}
		if (drmWakeLock != null) {
			drmWakeLock.release();
			drmWakeLock = null;
		}
	}

	@Override
	public final synchronized void onCreate() {
		super.onCreate();
		this.drmStatus = DRM_STATUS_INITIALIZING;
		int statusCode;
		instance = this;
		wasServiceEverBound = false;

		statusCode = registerNetworkReceiver();
		if (statusCode != 0)
			handleInitFailure();
		else {
			statusCode = setJavaObj();
			if (statusCode != 0)
				handleInitFailure();
			else {
				statusCode = setOsVersion();
				if (statusCode != 0)
					handleInitFailure();
				else {
					statusCode = setStorageManagerPaths();
					if (statusCode != 0)
						handleInitFailure();
					else {
						statusCode = setConfigFilePath();
						if (statusCode != 0)
							handleInitFailure();
						else {
							configPropsKeyValue = new HashMap<String, String>();
							updateConfigPropsHashMap();
							statusCode = setSignatureFilePath();
							if (statusCode != 0)
								handleInitFailure();
							else {
								setCertificateSignatureFilePath();
								statusCode = setDRMAConfigFilePath();
								if (statusCode != 0)
									handleInitFailure();
								else {
									statusCode = setDeviceType();
									if (statusCode != 0)
										handleInitFailure();
									else {
										initOutputProtection();
										registerStatusListener();
										registerSoftwareUpgradeListener();
										if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
											setTimerToMonitorDoze();
										}
										statusCode = setSSLSocketFactory();
										if (statusCode != 0)
											handleInitFailure();
										else {
												// Native initialization continues in the background
												// task; drmStatus stays INITIALIZING until a later
												// handleInitStatus call changes it.
												VGDrmInitAsyncTask vgDrmInitAsyncTask = new VGDrmInitAsyncTask(this); //Async task for DRM INIT
												vgDrmInitAsyncTask.execute();
										}
									}

								}
							}
						}
					}

				}

			}

		}
	}

	static void setOnInitializationListener(
			VGDrmOnInitializationListener onInitializationListener) {
		VGDrmBaseService.initListener = onInitializationListener;
	}

	static void removeOnInitializationListener() {
		VGDrmBaseService.initListener = null;
	}

	/**
	 * A status of 0 runs the success path. 2114978302 is also reported to the app as success, but
	 * handleInitSucess is not run, so download listeners and the wake lock stay unset and
	 * drmStatus is unchanged. Any other value is a failure. The listener is cleared after this
	 * single notification.
	 */
	final void handleInitStatus(int initStatus) {
		if (initStatus == 2114978302
				|| initStatus == 0) {
			if (initStatus == 0) {
				handleInitSucess(0);
			}
		} else {
			handleInitFailure();
		}
		notifyApplicationListener(initStatus);
		removeOnInitializationListener();
	}

	/**
	 * Registers the download listeners that shutDownAndRemoveListeners removes only in this state,
	 * and acquires a partial wake lock so the CPU keeps running while the DRM layer is up.
	 */
	private void handleInitSucess(int initStatus) {
		drmStatus = DRM_STATUS_INITIALIZED;
		registerDownloadProgressListener();
		registerDownloadStateChangeListener();
		registerDownloadQueueStateChangeListener();
		PowerManager powerManager = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		drmWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				CLASS_NAME + " WAKELOCK");
		drmWakeLock.acquire();
	}

	/**
	 * Marks the error state before stopping, so the native shutdown in shutDownAndRemoveListeners
	 * still runs for a failed init.
	 */
	private void handleInitFailure() {
		drmStatus = DRM_STATUS_INIT_ERROR;
		this.stopSelf();
	}

	/**
	 * Calls the registered listener directly, or else sends a local broadcast. In the broadcast,
	 * either accepted code maps to serviceInitStatus 0 with extended status 0 plus the external
	 * storage state. Any other code maps to serviceInitStatus 1 with the raw code as extended
	 * status: for example, 5 gives 1 and 5.
	 */
	private void notifyApplicationListener(int initStatus) {
		if (initListener != null) {
			VGDrmDebug
					.log(CLASS_NAME,
							"notifyApplicationListener: Notifying application's listener...");
			initListener.onInitializationResult(initStatus);
		} else {
			VGDrmDebug
					.log(CLASS_NAME,
							"notifyApplicationListener: Application's listener is null, therefore sending a broadcast intent...");
			Intent onInitializationIntent = new Intent(
					"com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
			onInitializationIntent
					.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_SERVICE_BINDING");
			if (initStatus == 2114978302
					|| initStatus == 0) {
				String sdMountStateDuringInit = Environment
						.getExternalStorageState();
				onInitializationIntent.putExtra(
						"serviceInitStatus",
						0);
				onInitializationIntent.putExtra(
						"serviceInitExtendedStatus", 0);
				onInitializationIntent.putExtra(
						"sdMountStateDuringInit",
						sdMountStateDuringInit);
			} else {
				onInitializationIntent.putExtra(
						"serviceInitStatus",
						1);
				onInitializationIntent.putExtra(
						"serviceInitExtendedStatus",
						initStatus);
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(onInitializationIntent);
		}
	}

	private void removeNetworkReceiver() {
		this.unregisterReceiver(mConnReceiver);
	}

	/**
	 * Always returns 0; it is still the first step of the onCreate chain.
	 */
	private int registerNetworkReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mConnReceiver = new NetworkReceiver();
		registerReceiver(mConnReceiver, mIntentFilter);
		return 0;
	}

	final native int natInitDrm();

	private native int natSetJavaObj();

	private int setJavaObj() {
		return natSetJavaObj();
	}

	private native int natSetAndroidOsVersion(int osVersion);

	private int setOsVersion() {
		return natSetAndroidOsVersion(Build.VERSION.SDK_INT);
	}

	/**
	 * Binds all four path names to the same private files directory and tries every call, even
	 * after a failure. It returns the last non-zero status: if the private path fails with 3 and
	 * the document path with 7, the result is 7.
	 */
	private int setStorageManagerPaths() {
		int status = 0;
		String mPrivatePath = getFilesDir().toString();

		int setPrivPathSts = natSetResourcePath(RESOURCE_TYPE_DIRECTORY,
				mPrivatePath, PRIVATE_PATH, null, 0);
		if (setPrivPathSts != 0) {
			status = setPrivPathSts;
		}

		int setBasePathSts = natSetResourcePath(RESOURCE_TYPE_DIRECTORY,
				mPrivatePath, BASE_PATH, null, 0);
		if (setBasePathSts != 0) {
			status = setBasePathSts;
		}
		// setting root path on internal storage
		int setRootPathSts = natSetResourcePath(RESOURCE_TYPE_DIRECTORY,
				mPrivatePath, ROOT_PATH, null, 0);
		if (setRootPathSts != 0) {
			status = setRootPathSts;
		}
		// setting document path on internal storage
		int setDocPathSts = natSetResourcePath(RESOURCE_TYPE_DIRECTORY,
				mPrivatePath, DOCUMENT_PATH, null, 0);
		if (setDocPathSts != 0) {
			status = setDocPathSts;
		}
		return status;
	}

	/**
	 * Re-reads the config resource on each call and stops at the first line that contains the key
	 * anywhere. If that line is not exactly "key=value" (key matched ignoring case after
	 * trimming), the default is returned and later lines are not checked. For example, a line
	 * "#setDefaultSSLSocketFactoryByApp=true" yields the default. A missing resource or a read
	 * error also yields the default.
	 */
	private String getValueByKeyFromConfigProps(String key, String defaultValue) {
		// look the key up in the "config" raw resource
		int id = getResources().getIdentifier("config", "raw", getPackageName());
		if (id != 0) {
			InputStream rawResource;
			try {
				rawResource = getResources().openRawResource(id);
			} catch (Exception excp) {
				return defaultValue;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(
					rawResource));
			String line;
			try {
				while ((line = br.readLine()) != null) {
					if (line.contains(key))
						break;
				}
			} catch (IOException e) {
				return defaultValue;
			} finally {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (line != null) {
				String[] keyValue = line.split("=");
				if (keyValue.length == 2
						&& keyValue[0] != null
						&& keyValue[0].trim().length() != 0
						&& keyValue[0].trim().equalsIgnoreCase(key)
						&& keyValue[1] != null
						&& keyValue[1].trim().length() != 0) {
					return keyValue[1].trim();
				}
			}
		}

		return defaultValue;
	}

	/**
	 * The resource lookup uses the name before the first dot, because raw resource names carry no
	 * extension, while the native layer gets the full name. For example, "libvgc.bin" looks up
	 * "libvgc" and is registered as "libvgc.bin". A name such as ".bin" falls back to the default
	 * lookup name. A failed lookup or copy returns 1.
	 */
	private int setSignatureFilePath() {
		String localSignatureName = configPropsKeyValue.get(CONFIG_PROPS_KEY_SIGNATURE_FILE_NAME);
		if(localSignatureName == null)
		{
			localSignatureName = CONFIG_PROPS_DEFAULT_SIGNATURE_FILE_NAME;
		}

		// the bin file might contain dot...
		String lookUpName;
		if(localSignatureName.contains(".")){
			lookUpName = localSignatureName.substring(0, localSignatureName.indexOf("."));
			if(lookUpName.trim().length() == 0)
			{
				lookUpName = CONFIG_PROPS_DEFAULT_SIGNATURE_FILE_NAME;
			}
		}else{
			lookUpName = localSignatureName;
		}

		int id = getResources().getIdentifier(lookUpName, "raw", getPackageName());
		String outputFileName;
		try{
			outputFileName = getOutputFileName(id);
			copyFromResToFS(id, outputFileName);
		}catch(Exception excp){
			return 1;
		}
		
		int setSignatureStatus = natSetResourcePath(RESOURCE_TYPE_FILE, outputFileName,
				localSignatureName, null, 0);

		return setSignatureStatus;
	}

	/**
	 * Same name handling as setSignatureFilePath, but returns 1 when the resource is absent
	 * instead of attempting a copy.
	 */
	private int setCertificateSignatureFilePath() {
		//** Set certificate signature path **
		String localCertificateSignatureName = configPropsKeyValue.get(CONFIG_PROPS_KEY_CERTIFICATE_SIGNATURE_FILE_NAME);
		if(localCertificateSignatureName == null)
		{
			localCertificateSignatureName = CONFIG_PROPS_DEFAULT_CERTIFICATE_SIGNATURE_FILE_NAME;
		}

		// the certificate signature file might contain dot...
		String lookUpName;
		if(localCertificateSignatureName.contains(".")){
			lookUpName = localCertificateSignatureName.substring(0, localCertificateSignatureName.indexOf("."));
			if(lookUpName.trim().length() == 0)
			{
				lookUpName = CONFIG_PROPS_DEFAULT_CERTIFICATE_SIGNATURE_FILE_NAME;
			}
		}else{
			lookUpName = localCertificateSignatureName;
		}

		int id = getResources().getIdentifier(lookUpName, "raw", getPackageName());
		if(id != 0) {
			String outputFileName = getOutputFileName(id);
			try {
				copyFromResToFS(id, outputFileName);
			} catch (Exception excp) {
				return 1;
			}

			int setCertificateSignatureStatus = natSetResourcePath(RESOURCE_TYPE_FILE, outputFileName,
					localCertificateSignatureName, null, 0);

			return setCertificateSignatureStatus;
		}
		else
			return 1;
	}

	/**
	 * In external-storage mode, the path to config.props is registered without checking that the
	 * file exists, and 1 is returned only when the storage directory itself is missing. Otherwise
	 * the bundled config resource is copied into private storage and registered.
	 */
	private int setConfigFilePath() {
		if(VGDrmBaseService.useConfigPropsFromSDCard){
			File externalDir = Environment.getExternalStorageDirectory();
			int setConfigStatus = 1;
			String fileFullPath;
			if(externalDir != null && externalDir.exists()){
				fileFullPath = externalDir.getAbsolutePath() + File.separator + "config.props";
				setConfigStatus = natSetResourcePath(RESOURCE_TYPE_FILE, fileFullPath, "config.props", null, 0);
			}
			return setConfigStatus;
		}
		else{
			int id = getResources().getIdentifier("config", "raw", getPackageName());
			String outputFileName = getOutputFileName(id);
			try{
				copyFromResToFS(id, outputFileName);
			}catch(Exception excp){
				return 1;
			}
			
			return natSetResourcePath(RESOURCE_TYPE_FILE, outputFileName, "config.props", null, 0);
		}
	}

	/**
	 * Whatever the resource is named, the native layer receives it under the fixed name
	 * "vgdrm.cfg".
	 */
	private int setDRMAConfigFilePath() {
		String drmaConfiguration = configPropsKeyValue.get(CONFIG_PROPS_KEY_DRMA_CONFIGURATION_FILE_NAME);
		if(drmaConfiguration == null){
			drmaConfiguration = CONFIG_PROPS_DEFAULT_DRMA_CONFIGURATION_FILE_NAME;
		}

		if(drmaConfiguration.contains(".")){
			drmaConfiguration = drmaConfiguration.substring(0, drmaConfiguration.indexOf("."));
			if(drmaConfiguration.trim().length() == 0)
			{
				drmaConfiguration = CONFIG_PROPS_DEFAULT_DRMA_CONFIGURATION_FILE_NAME;
			}
		}

		int id = getResources().getIdentifier(drmaConfiguration, "raw", getPackageName());
		String outputFileName;
		try{
			outputFileName = getOutputFileName(id);
			copyFromResToFS(id, outputFileName);
		}catch(Exception excp){
			return 1;
		}

		return natSetResourcePath(RESOURCE_TYPE_FILE, outputFileName, "vgdrm.cfg", null, 0);
	}

	/**
	 * Television UI mode maps to TV; otherwise large or xlarge screens map to tablet, and small,
	 * normal or undefined sizes map to phone. The native return value is ignored, so this always
	 * returns 0.
	 */
	private int setDeviceType() {
		int currentUIMode;
		UiModeManager uiModeManager = (UiModeManager)getSystemService(Context.UI_MODE_SERVICE);
		currentUIMode = uiModeManager.getCurrentModeType();
		if(currentUIMode == Configuration.UI_MODE_TYPE_TELEVISION){
			natSetDeviceType(VGDRM_DEVICE_TYPE_TV);
		}else{
			int screenlayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			if (screenlayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
				natSetDeviceType(VGDRM_DEVICE_TYPE_TABLET);
			}else{
				natSetDeviceType(VGDRM_DEVICE_TYPE_PHONE);
			}
		}
		return 0;
	}

	/**
	 * Keeps the text after the last "/" of the resource's string value and places it in the
	 * private files directory; for example, a value of res/raw/config.props gives
	 * <filesDir>/config.props.
	 */
	private String getOutputFileName(int id){
		int start = id;
		String fileName = getResources().getString(start);
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		return getFilesDir().getPath() + File.separator + fileName;
	}

	/**
	 * Overwrites any existing file. Exceptions propagate, and each caller turns them into status
	 * 1.
	 */
	private void copyFromResToFS(int id, String outFile) throws Exception{
		InputStream res;
		res = getResources().openRawResource(id);
		OutputStream files = new FileOutputStream(outFile);
		int read;
		byte[] buffer = new byte[MAX_RES_FILE_SIZE];
		while ((read = res.read(buffer)) > 0) {
			files.write(buffer, 0, read);
		}
		files.flush();
		files.close();
		res.close();
	}

	private native int natSetResourcePath(int resourceType, String resourcePath,
			String resourceName, byte[] buffer, int bufferSize);

	private int registerStatusListener() {
		return natRegisterListener(VGDRM_LISTENER_TYPE_STATUS,
				(VGDrmStatusListener) this);
	}

	private void removeStatusListener() {
		natRemoveListener(VGDRM_LISTENER_TYPE_STATUS,
				(VGDrmStatusListener) this);
	}

	private int registerSoftwareUpgradeListener() {
		return this
				.natRegisterListener(VGDRM_LISTENER_TYPE_SOFTWARE_UPGRADE, this);
	}

	private void removeSoftwareUpgradeListener() {
		this.natRemoveListener(VGDRM_LISTENER_TYPE_SOFTWARE_UPGRADE, this);
	}

	private int registerDownloadProgressListener() {
		return this
				.natRegisterListener(VGDRM_LISTENER_TYPE_DOWNLOAD_PROGRESS, this);
	}

	private void removeDownloadProgressListener() {
		this.natRemoveListener(VGDRM_LISTENER_TYPE_DOWNLOAD_PROGRESS, this);
	}

	private int registerDownloadQueueStateChangeListener() {
		return this
				.natRegisterListener(VGDRM_LISTENER_TYPE_DOWNLOAD_QUEUE_STATE_CHANGE, this);
	}

	private int registerDownloadStateChangeListener() {
		return this
				.natRegisterListener(VGDRM_LISTENER_TYPE_DOWNLOAD_STATE_CHANGE, this);
	}

	private boolean isLicenseRevivalListenerRegistered = false;
	/**
	 * Idempotent: returns 0 at once when already registered. The flag is set only on a successful
	 * registration, so a failed attempt can be retried.
	 */
	public final synchronized int registerLicenseRevivalListener() {
		if(isLicenseRevivalListenerRegistered)
			return 0;// No Error
		int status = this
                .natRegisterListener(VGDRM_LISTENER_TYPE_LICENSE_REVIVAL, this);
        if(status == 0) {
            isLicenseRevivalListenerRegistered = true;
        }

        return status;
	}

    /**
     * Clears the flag so that a later registerLicenseRevivalListener registers again.
     */
    private synchronized void removeLicenseRevivalListener() {
        this.natRemoveListener(VGDRM_LISTENER_TYPE_LICENSE_REVIVAL, this);
        isLicenseRevivalListenerRegistered = false;
    }

    private void removeDownloadStateChangeListener() {
        this.natRemoveListener(VGDRM_LISTENER_TYPE_DOWNLOAD_STATE_CHANGE,
                this);
    }

    private void removeDownloadQueueStateChangeListener() {
        this.natRemoveListener(VGDRM_LISTENER_TYPE_DOWNLOAD_QUEUE_STATE_CHANGE,
                this);
    }

	@SuppressWarnings("unused")
	final native int natRegisterListener(int listenerType, Object listenerObj);

	@SuppressWarnings("unused")
	final native int natRemoveListener(int listenerType, Object listenerObj);

	private native int natShutDownDrm();

	/**
	 * drmStatus reads SHUTTING_DOWN while the native call runs and SHUT afterwards.
	 */
	private void shutDownDrm() {
		drmStatus = DRM_STATUS_SHUTTING_DOWN;
		natShutDownDrm();
		drmStatus = DRM_STATUS_SHUT;
	}

	@Override
	public final synchronized void statusEventArrived(int status, int extendedStatus) {
		Intent intent = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
		VGDrmStatusImpl vgdrmStatusObj = new VGDrmStatusImpl(status, extendedStatus);
		intent.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_STATUS");
		intent.putExtra("vgdrmStatusObj", vgdrmStatusObj);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public final void softwareUpgradeEventArrived(int status) {
		Intent intent = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_SOFTWARE_UPGRADE");
		intent.putExtra("softwareUpgradeStatus",
				status);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Sent through the static instance, so the broadcast is dropped when no service instance
	 * exists. The asset may be null and is sent as it is.
	 */
	public final void onLicenseRevivalEvent(long recordId, int status,
			int extendedStatus) {
		VGDrmDownloadAsset downloadAsset = getDownloadAssetOptimized(recordId);
		VGDrmStatusImpl vgdrmStatusObj = new VGDrmStatusImpl(status, extendedStatus);
		Intent intent = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_LICENSE_REVIVAL_EVENT");
		intent.putExtra("vgdrmStatusObj", vgdrmStatusObj);
		intent.putExtra("downloadAssetObj",
				downloadAsset);

		VGDrmBaseService instance = VGDrmBaseService.getInstance();
		if(instance != null){
			LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadProgress(long recordId,
			long currentProgressInKBytes, long totalInKBytes,
			long currentRemainingMilliSecs, long totalRemainingMilliSecs) {
		VGDrmDownloadAsset asset = getDownloadAssetOptimized(recordId);
		if (asset != null) {
			Intent intent = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
			intent.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_PROGRESS");
			intent.putExtra("downloadAssetObj", asset);
			intent.putExtra(
					"availableKBytes",
					currentProgressInKBytes);
			intent.putExtra("size",
					totalInKBytes);
			intent.putExtra(
					"availableMilliSec",
					currentRemainingMilliSecs);
			intent.putExtra(
					"duration",
					totalRemainingMilliSecs);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

	/**
	 * Fetches from the local catalog only when the record id differs from the cached one, so a run
	 * of progress events for one download costs one lookup. A catalog exception clears the cache
	 * and returns null, and a missing catalog returns null without touching the cache.
	 */
	private VGDrmDownloadAsset getDownloadAssetOptimized(long recordId) {
		if (lastDownloadAsset == null
				|| (lastDownloadAsset != null && lastDownloadAsset
						.getRecordId() != recordId)) {
			VGDrmFactory vgdrmFactory = VGDrmFactory.getInstance();
			VGDrmCatalog vgDrmLocalCatalog = vgdrmFactory
					.getVGDrmLocalCatalog();
			if (vgDrmLocalCatalog == null) {
				return null;
			}
			try {
				lastDownloadAsset = (VGDrmDownloadAsset) vgDrmLocalCatalog
						.getAssetByRecordId(recordId);
			} catch (VGDrmCatalogException e) {
				lastDownloadAsset = null;
			}
		}
		return lastDownloadAsset;
	}

	@Override
	public final void onDownloadStateChange(long recordId, int downloadState) {
		VGDrmDownloadState vgDrmDownloadState = VGDrmDownloadState
				.getState(downloadState);
		VGDrmFactory vgdrmFactory = VGDrmFactory.getInstance();
		VGDrmCatalog vgDrmLocalCatalog = vgdrmFactory.getVGDrmLocalCatalog();
		if (vgDrmLocalCatalog != null) {
			VGDrmDownloadAsset downloadAssetObj;
			try {
				downloadAssetObj = (VGDrmDownloadAsset) vgDrmLocalCatalog
						.getAssetByRecordId(recordId);
				if (downloadAssetObj == null) {
					return;
				}
			} catch (VGDrmCatalogException e) {
				return;
			}
			Intent intent = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
			intent.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_STATE_CHANGE");
			intent.putExtra("downloadAssetObj",
					downloadAssetObj);
			intent.putExtra("downloadState",
					downloadState);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			if (vgDrmDownloadState
					.equals(VGDrmDownloadState.VGDRM_DOWNLOADING)) {
				synchronized (this) {
					if (exec != null) {
						exec.shutdownNow();
					}
				}
			} else if (vgDrmDownloadState
					.equals(VGDrmDownloadState.VGDRM_DOWNLOAD_COMPLETED)) {
				synchronized (this) {
					if (isStopSelfAllowed() && this.wasServiceEverBound) {
						setTimerForStopSelf();
					}
				}
			}
		}
	}

	@Override
	public final void onDownloadQueueStateChange(int downloadQueueType,
											   int queueState, int suspendState) {
		Intent intent = new Intent("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
		intent.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_QUEUE_STATE_CHANGED");
		intent.putExtra("downloadQueueType",
				(VGDrmSourceType.getVGDrmSourceTypeByType(downloadQueueType)));
		intent.putExtra("downloadQueueState",
				(VGDrmQueueState.getVGDrmQueueStateEnumByState(queueState)));
		intent.putExtra("downloadQueueSuspendReason",
				(VGDrmQueueSuspendReason
						.getVGDrmQueueSuspendReasonEnumByReason(suspendState)));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
