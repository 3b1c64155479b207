package de.ixravan.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;


import de.ixravan.util.android.BufferObject;
import de.ixravan.util.android.PersistentCookieStore;
import de.ixravan.util.android.PersistentRingBuffer;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpringStreams {

    public static final String VERSION = "A 1.3.0";

    private static SpringStreams instance;

    /**
     * Tracking domain. Static, same for all SpringStreams instances
     */
    private static final String DOMAIN = "2cnt.net";

    /**
     * update delay value for all active streams
     */
    private static int collectorDelay = 200;

    /**
     * synchronize all streams every xx milliseconds
     */
    private static int syncDelay = 2000;

    private Handler updateHandler;
    private Runnable updateRunnable;

    private Handler syncHandler;
    private Runnable syncRunnable;

    private Handler offlineDosendHandler;
    private Runnable offlineDosendRunnable;

    /**
     * Named parameter <tt>did</tt>: device id
     */
    private static final String VAR_DEVICE_ID = "did";

    /**
     * Named parameter <tt>gid</tt>: google id
     */
    private static final String VAR_GOOGLE_ID = "gid";

    /**
     * Named parameter <tt>aid</tt>: android_id
     */
    private static final String VAR_ANDROID_ID = "aid";

    /**
     * Named parameter <tt>an</tt>: name of the application
     */
    private static final String VAR_APPLICATIONNAME = "an";

    /**
     * Named parameter <tt>av</tt>: version of the application
     */
    private static final String VAR_APPLICATIONVERSION = "av";

    /**
     * Named parameter <tt>os</tt>: operation system name
     */
    private static final String VAR_SYSTEMNAME = "os";

    /**
     * Named parameter <tt>osv</tt>: version of the operating system
     */
    private static final String VAR_SYSTEMVERSION = "osv";


    /**
     * Name of the site that is to be tracked. May be any arbitrary string
     * that is unique to a grouping of streams.
     */
    private String site = "default";

    /**
     * Name of the application. May be any arbitrary string
     * that is unique to grouping of streams
     */
    private String application = null;

    /**
     * ID of the device
     */
    private String deviceId = "";

    private String android_id = "";

    private String googleAdvertisingId = null;

    /**
     * Http connection timeout in milliseconds
     */
    private int connectionTimeout = 10000;

    /**
     * enables or disables this instance of the analytics tool.
     */
    private boolean tracking = true;

    /**
     * enables or disables debug output.
     */
    private boolean debug = false;

    /*
    application options
     */
    boolean useAppVersion = false;
    boolean userSystemName = false;
    boolean useSystemVersion = false;
    boolean useAppName = false;


    /*
    default values for the future needed application context
     */
    private String appVersion = "";
    private String appName = "";
    private String userAgentString = "";

    /*
   helper variable for asynchron functionality
    */
    private boolean gidDoneFlag = false;

    /**
     * executor for the periodic stream updates
     */
    ScheduledThreadPoolExecutor sch = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);

    private boolean deactivateDebug = false;

    /**
     * Notifies debugger observers about sent requests and their status codes
     */
    private KMAObservable observable = null;

	/*
	Resync section.
	 rate means the number of seconds between 2 syncs
	 pause sync is the number of times the same state is to be sent
	 */


    /**
     * default resync rate
     */
    int syncrate = 20;

    /**
     * resync xx times the same state
     */
    int pausesync = 6;

    /**
     * how often has each sync rate to appear to ensure a real sync
     */
    int maxstates = 100;

    /**
     * resync curve
     */
    int[] syncrates = null;

    /*
    beginning of ofline mode section
     */

    private PersistentCookieStore cookieStore = null;

    private boolean offlineMode = false;

    private PersistentRingBuffer ringBuffer = null;

    private int bufferSize = 500;

    private int sendDelay = 10000;

    private int sendcount = 20;

    private boolean httpsprefix = true;

    private final int fixEncryption = 300;

	/*
    end of offline section
	 */

    /**
     * mapping of the stream identifier and their respective data objects
     */
    private Map<String, Stream> streamdata;


    /**
     * The library allows only one instance.
     *
     * @param site        name of the site used for the tracking
     * @param application name of the application
     */
    private SpringStreams(String site, String application, Context context) {


        this.debug("creating new instance with site " + site + " and application " + application);

        if (site == null || site.length() == 0) {
            throw new IllegalArgumentException("site is null or empty");
        }
        if (application == null || application.length() == 0) {
            throw new IllegalArgumentException("application is null or empty");
        }

        this.site = site;
        this.application = application;

        if (context != null) {

            observable = new KMAObservable();

            final Context davor = context;

            new Thread(new Runnable() {

                @Override
                public void run() {
                    /*
                    get the google advertisingId
                     */
                    googleAdvertisingId = getGoogleAdvertisingId(davor);

                    // The flag is set even when no id was found. The sync and send loops only wait
                    // for it to be set, not for it to hold an id.
                    gidDoneFlag = true;
                }
            }).start();

            /*
            read the IMEI if the permission is granted
             */
            if (context.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    Process.myPid(),
                    Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imeid = telephonyManager.getDeviceId();

                if (imeid != null) {
                    deviceId = imeid;
                }
            }

            // deviceId stays empty when the permission is missing or the phone has no id.
            // getDeviceId() then yields null.
            if (deviceId == null) {
                deviceId = "";
            }

            /*
            debug output is disabled for apps installed by an installer package
             */
            try {
                String installerId = context.getPackageManager().getInstallerPackageName(context.getPackageName());

                // An app that has an installer package gets debug turned off. setDebug also
                // becomes a no-op for the rest of the instance's life.
                deactivateDebug = !TextUtils.isEmpty(installerId);

                if (deactivateDebug){
                    this.debug = false;
                }

            }catch(Exception e){
                this.error("Detect app source failed",e);
            }

            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (android_id == null) {
                android_id = "";
            }


            /*
            application version and name
             */
            try {
                PackageManager manager = context.getPackageManager();

                // versionCode is stored as text. If the package lookup fails, appVersion and
                // appName stay "".
                appVersion = "" + manager.getPackageInfo(context.getPackageName(), 0).versionCode;
                appName = (String) manager.getApplicationLabel(context.getApplicationInfo());
            } catch (Exception e) {
                //nothing to do here
            }

            /*
            try to initialize the user agent string
             */
            try {
                WebView webview;
                webview = new WebView(context);
                userAgentString = webview.getSettings().getUserAgentString();
            } catch (Exception e) {
                error("Cannot retrieve useragentstring", e);
            }

        }

        /*
        create cookie store
         */
        try {

            // This needs a non-null context: getDir is called here, and any failure is caught
            // below and leaves cookieStore or ringBuffer null.
            cookieStore = new PersistentCookieStore(context.getDir(".2cnt.net.spring", Context.MODE_PRIVATE),
                    context.getDir(".springstreams", Context.MODE_PRIVATE), site);

			/*
			create ring buffer
			 */
            ringBuffer = new PersistentRingBuffer(bufferSize, context.getDir(".springstreams", Context.MODE_PRIVATE), new StreamComparator());

            // Lists requests that survived from an earlier run in the persisted buffer. Only debug
            // output comes of this.
            Iterator bufferIterator = ringBuffer.buffer.iterator();
            while (bufferIterator.hasNext()) {
                this.debug("Buffer contains a request with uid: "
                        + ((BufferredStreamRequest) ((BufferObject) bufferIterator.next()).getObject()).getUid());
            }


            //finished with ringbuffer
        } catch (Throwable o) {
            error(o.getMessage(), new Exception(o));

        }


        // Must run before initTimers: sendDelay and sendcount come from the configuration and the
        // timers read them.
        configure(getConfig());


        this.streamdata = new HashMap<String, Stream>();

        // The context is required here too; getApplicationContext is called without a null check.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stopped activity triggers a flush of the offline buffer on a background
                // thread.
                new RingBufferSendTask().execute();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });


        this.initTimers();
    }

    /**
     * Creates a SpringStreams object if none already existing or else returns the
     * existing one. Only one SpringStreams object is allowed to exist
     * within the application scope.
     */
    public static SpringStreams getInstance(String site, String application, Context context) {
        // Later calls return the same instance and their context is not used. A different site or
        // application name throws.
        if (instance == null) {
            instance = new SpringStreams(site, application, context);
        } else {
            if (instance.site.equals(site) && instance.application.equals(application)) {
                return instance;
            } else {
                throw new RuntimeException("It is not allowed to change the site or the application name!");
            }
        }
        return instance;
    }

    protected final JSONObject getConfig() {
        JSONObject ret = new JSONObject();

        try {

            JSONObject siteConfig = new JSONObject();
            ret.put(DOMAIN, siteConfig);

            JSONArray sReconf = new JSONArray();
            sReconf.put(3).put(7).put(10).put(10).put(10).put(10).put(10).put(60);

            siteConfig.put("syncrates", sReconf);
            siteConfig.put("offlinemode", false);


        } catch (JSONException e) {
            error("could not read configuration: " + e.getMessage(), e);
        }


		/*
		add application options.
		 */
        try {


            JSONObject appConfig = new JSONObject();
            ret.put("oewabox.at", appConfig);

            appConfig.put("useAppVersion", true);
            appConfig.put("useSystemName", true);
            appConfig.put("useSystemVersion", true);
            appConfig.put("useAppName", true);
            appConfig.put("httpsprefix", false);

        } catch (JSONException e) {
            error("could not read configuration: " + e.getMessage(), e);
        }

        return ret;
    }

    protected final void configure(JSONObject config) {
        try {
            JSONObject result = null;
            // Only the entry under the tracking domain is read. Keys under any other top-level
            // entry have no effect.
            if (config.has(DOMAIN)) {
                result = config.getJSONObject(DOMAIN);
            }

            if (result != null) {
                try {
                    configureSyncRates(result.getJSONArray("syncrates"));
                } catch (Exception e) {
                    this.debug("syncrate not configured");
                }

                offlineMode = getBoolean(result, "offlinemode", offlineMode);
                sendDelay = getInt(result, "offlineSendDelay", sendDelay);
                sendcount = getInt(result, "offlineSendCount", sendcount);

                // A missing key resets these options to false rather than keeping the current
                // value. httpsprefix falls back to true.
                useAppVersion = getBoolean(result, "useAppVersion", false);
                userSystemName = getBoolean(result, "useSystemName", false);
                useSystemVersion = getBoolean(result, "useSystemVersion", false);
                useAppName = getBoolean(result, "useAppName", false);

                httpsprefix = getBoolean(result, "httpsprefix", true);

            }
        } catch (JSONException e) {
            error("error in configuration. check structure: " + e.getMessage(), e);
        }
    }

    /*
    helper method for reading config out of a JSONobject
     */
    private boolean getBoolean(JSONObject jobject, String key, boolean standard) {
        // Any lookup or type error returns the given default, so a missing or malformed key never
        // aborts configuration.
        try {
            standard = jobject.getBoolean(key);
        } catch (Exception e) {
        }
        return standard;
    }

    private int getInt(JSONObject jobject, String key, int standard) {
        try {
            standard = jobject.getInt(key);
        } catch (Exception e) {
        }
        return standard;
    }

    private long getLong(JSONObject jobject, String key, long standard) {
        try {
            standard = jobject.getLong(key);
        } catch (Exception e) {
        }
        return standard;
    }

    protected final void configureSyncRates(JSONArray curve) {
        if (curve != null) {
            this.syncrates = new int[curve.length()];
            for (int i = 0; i < curve.length(); i++) {
                try {
                    // An entry that is not an integer falls back to the default syncrate of 20.
                    // The curve keeps its length.
                    syncrates[i] = curve.getInt(i);
                } catch (JSONException e) {
                    error("error in configuration 'syncrates'. invalid integer. set config to default syncrate " + e.getMessage(), e);
                    syncrates[i] = this.syncrate;
                }
            }
        }
    }

    protected final int[] getSyncRates() {
        return syncrates;
    }

    /**
     * Sets user agent, connection timeout and content type on the connection
     * before it is connected.
     */
    protected final void configureHttpConnection(HttpsURLConnection connection) {
        connection.setRequestProperty("User-Agent", this.userAgentString);

        connection.setConnectTimeout(connectionTimeout);
        connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");

    }

    /**
     * Sends the complete request synchronously to the server.
     *
     * @return true if the server answered with status 200
     * @throws Exception on all errors thrown by the underlying implementation
     */
    protected synchronized final boolean sendRequestSynchron(String request) throws Exception {
        HttpsURLConnection connection = null;

        String fullrequest = "";

        if (this.httpsprefix) {
            // With the prefix the host becomes "ssl-<site>.2cnt.net". The scheme is https in both
            // cases.
            fullrequest = "https://ssl-" + request;
        } else {
            fullrequest = "https://" + request;
        }
        URL url = new URL(fullrequest);

        /*
        configure SpringCookieStore in cooperation with internal cookie store
         */
        if (cookieStore != null) {
            // Copies stored cookies into the default cookie handler before connecting. They are
            // copied back after the response, so cookies the server sets persist across app
            // restarts.
            cookieStore.addSpringCookiesToDefaultCookieStore(url.toURI());
        }

        connection = (HttpsURLConnection) url.openConnection();
        configureHttpConnection(connection);
        connection.setRequestMethod("GET");

        // The position of "pst" is used only to shorten debug output. It is -1 when the request
        // has no such part.
        int i = fullrequest.indexOf("pst");
        int responsecode = 0;
        try {
            connection.connect();

            /*
            wait until the response is returned.
             */
            responsecode = connection.getResponseCode();

            // Observers hear about requests only while debug is on. A failed request reports
            // status 0 when no response code was read.
            if (this.observable.countObservers() > 0 && this.debug) {
                HashMap<String, String> res = new HashMap<String, String>();
                res.put("Request", fullrequest);
                res.put("Statuscode", String.valueOf(responsecode));
                this.observable.triggernotify(res);
            }

            connection.disconnect();

            /*
            configure SpringCookieStore in cooperation with internal cookie store
            */
            if (cookieStore != null) {
                cookieStore.addDefaultCookiesToSpringCookieStore(url.toURI());
            }

            debug("sendRequest: " + fullrequest);
            if (-1 != i) {
                debug("sendRequest: " + fullrequest.substring(fullrequest.indexOf("pst")));
            }
            debug("sendRequest: Status: " + responsecode);

            // Only status 200 counts as success. doSend relies on this to decide whether to drop a
            // buffered entry.
            return responsecode == HttpURLConnection.HTTP_OK;

        } catch (Exception e) {


            if (this.observable.countObservers() > 0 && this.debug) {
                HashMap<String, String> res = new HashMap<String, String>();
                res.put("Request", fullrequest);
                res.put("Statuscode", String.valueOf(responsecode));
                this.observable.triggernotify(res);
            }

            error("Cannot send Request: " + fullrequest, e);

            if (-1 != i) {
                debug("sendRequest: " + fullrequest.substring(fullrequest.indexOf("pst")));
            }

            try {
                InputStream is = connection.getErrorStream();

                if (is != null) {
                    is.close();
                }
            } catch (Exception err) {
                //nothing to do here
            }

            return false;
        }
    }

    /**
     * Sends the complete request to the server, asynchronously when called
     * from the main thread.
     *
     * @throws Exception on all errors thrown by the underlying implementation
     */
    protected final void sendRequest(String request) throws Exception {
        if (isTracking()) {
            //android specific asynchron implementation
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Network access is not allowed on the main thread, so a call from there goes
                // through an AsyncTask. Any other thread sends synchronously and blocks.
                new RequestTask().execute(request);
            } else {
                sendRequestSynchron(request);
            }
        }
    }

    private Object generateEventObject(Map<String, String> atts, Map<String, Object> deltadata) {

        atts.put("app", this.getApplication());
        atts.put("v", this.getVersion());

		/*
		add application options.
		 */
        if (this.useAppName) {
            atts.put(VAR_APPLICATIONNAME, this.appName);
        }
        if (this.useAppVersion) {
            atts.put(VAR_APPLICATIONVERSION, this.appVersion);
        }
        if (this.userSystemName) {
            atts.put(VAR_SYSTEMNAME, "Android");
        }
        if (this.useSystemVersion) {
            atts.put(VAR_SYSTEMVERSION, android.os.Build.VERSION.RELEASE);
        }

        if (debug) {
            atts.put("isDebug", "1");
        }

        String device = this.getDeviceId();

        if (device != null) atts.put(VAR_DEVICE_ID, device);

        /*
        prepare to read encrypted android_id
         */
        String androidCrypt = this.getAndroidId();

        //do not send empty android_id
        if (androidCrypt != null) {
            atts.put(VAR_ANDROID_ID, androidCrypt);
        }

        String googleCrypt = this.getAdvertisingId();
        if (googleCrypt != null) {
            atts.put(VAR_GOOGLE_ID, googleCrypt);
        }

        return new Object[]{atts, deltadata};
    }

    public final Map<String, String> getEncryptedIdentifiers() {
        Map<String, String> ret = new HashMap<String, String>();

        String device = this.getDeviceId();
        if (device != null) ret.put(VAR_DEVICE_ID, device);

        String androidCrypt = this.getAndroidId();
        if (androidCrypt != null) ret.put(VAR_ANDROID_ID, androidCrypt);

        String googleCrypt = this.getAdvertisingId();
        if (googleCrypt != null) ret.put(VAR_GOOGLE_ID,googleCrypt);

        return ret;
    }

    private String createRequest(Map<String, String> atts, Map<String, Object> deltadata) {
        return this.createRequest(new Object[]{this.generateEventObject(atts, deltadata)});
    }

    /**
     * Creates the actual URL-string to send a request to the server.
     *
     * @param data the data array that contains the data.
     * @return returns a complete request string to be used s the actual http-request.
     */
    protected final String createRequest(Object data) {
        StringBuilder request = new StringBuilder();
        // The host is built as "<site>.2cnt.net/j0=<serialized data>".
        String site = this.findSite(data);
        request.append(site);
        request.append(".");
        request.append(DOMAIN);
        request.append("/");

        request.append("j0=");
        request.append(this.serialize(data));

        // A cache-busting timestamp in base 36. For example 36 ms would give "10".
        request.append("?lt=").append(Long.toString(System.currentTimeMillis(), 36));

        return request.toString();
    }

    final void send(StreamAdapter.Meta meta, Map<String, Object> delta) {
        if (isTracking()) {
            Map<String, String> atts = new HashMap<String, String>();

            atts.put("pl", "" + meta.getPlayerName());
            atts.put("plv", "" + meta.getPlayerVersion());
            atts.put("sx", "" + meta.getScreenWidth());
            atts.put("sy", "" + meta.getScreenHeight());

            if (this.isOfflineMode()) {
                Long time = System.currentTimeMillis() / 1000;

                // The stream's uid identifies the buffered request; it is read from the delta map.
                String uid = (String) delta.get("uid");

                Object event = this.generateEventObject(atts, delta);

                // Buffered requests wrap the event as [[time, event]], with time in epoch seconds.
                // The server can then tell when an event happened apart from when it was sent.
                String req = this.createRequest(new Object[]{new Object[]{time, event}});

                BufferredStreamRequest toBuffer = new BufferredStreamRequest(uid, req);

                BufferObject objToBuffer = new BufferObject(toBuffer, time);

                this.debug("adding request to buffer. Uid: " + toBuffer.getUid() + " ringBuffer " + ringBuffer.hashCode());

                ringBuffer.push(objToBuffer);

                this.debug("buffer size = " + ringBuffer.size() + " ringBuffer " + ringBuffer.hashCode());
            } else {
                try {
                    this.sendRequest(this.createRequest(atts, delta));

                } catch (Exception e) {
                    this.error("error sending request", e);
                }
            }
        }
    }

    /*
     sending method that is used if offline mode is enabled.
     sends up to sendcount buffered requests and stops at the first failure
     */
    private synchronized void doSend() {
        this.debug("doSend with buffer size " + ringBuffer.size());

        BufferredStreamRequest brs;
        BufferObject bo;
        boolean delete;


        // Sends at most sendcount requests (default 20) per call, oldest first. It stops at the
        // first failure, so later entries are never sent ahead of an earlier one.
        for (int i = 0; i < sendcount; i++) {
            try {
                bo = (BufferObject) ringBuffer.peek();
            } catch (NoSuchElementException e) {
                // An empty buffer ends the run.
                return;
            }
            brs = null;
            delete = false;

            try {
                brs = (BufferredStreamRequest) bo.getObject();

                this.debug("processing request from buffer. Uid: " + brs.getUid() + " ringBuffer " + ringBuffer.hashCode());
                delete = this.sendRequestSynchron(brs.getRequest());

            } catch (Exception e) {
                this.error("error sending request", e);
                delete = false;
            }

            // A buffered request is removed only after a 200 response. Any other status or an
            // exception leaves it in place for the next run.
            if (delete) {
                BufferObject deleteObj = (BufferObject) ringBuffer.pop(bo);
                this.debug("removing request from buffer. Uid: " + brs.getUid() + " buffer size " + this.ringBuffer.size() + " droped " + deleteObj != null + " ringBuffer " + ringBuffer.hashCode());
            } else {
                break;
            }
        }

    }

    protected static String toHex(byte[] arr) {
        StringBuilder sb = new StringBuilder(arr.length * 2);
        for (int j = 0; j < arr.length; j++) {
            // Each byte becomes two lowercase hex digits, high nibble first. For example 0xAB
            // gives "ab".
            sb.append(Character.forDigit((arr[j] & 240) >> 4, 16));
            sb.append(Character.forDigit(arr[j] & 15, 16));
        }
        return sb.toString();
    }

    private static String encrypt(String value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte byteData[] = messageDigest.digest(value.getBytes());

            // Keeps the first 16 hex characters, which are the first 8 bytes of the MD5 digest.
            // value.getBytes() uses the platform default charset.
            return toHex(byteData).substring(0, 16);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    private final String encrypt2(String value) {
        if (value.length() != 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] byteData = messageDigest.digest(value.getBytes());
                // BigInteger reads the digest as a signed number and abs() flips negative values.
                // toString(16) writes no leading zeros, so this hex differs from toHex for the
                // same input.
                BigInteger number = new BigInteger(byteData);
                number = number.abs();
                value = number.toString(16).substring(0, 16);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }

        }

        return value;
    }

    /**
     * Encrypted device id, or null if unknown.
     */
    private String getDeviceId() {
        // An unknown or empty id gives null, and the "did" parameter is then left out of requests.
        return deviceId != null && !deviceId.equals("") ? encrypt(this.deviceId) : null;
    }

    /**
     * Encrypted device id, or null if unknown.
     */
    private String getDeviceId2() {
        return deviceId != null && !deviceId.equals("") ? encrypt2(this.deviceId) : null;
    }

    private String getAndroidId() {
        return android_id != null && !android_id.equals("") ? encrypt(this.android_id) : null;
    }

    private String getAdvertisingId() {
        return googleAdvertisingId != null && !googleAdvertisingId.equals("") ? encrypt(this.googleAdvertisingId) : null;
    }

    /**
     * Unlike the other getters there is no empty check here; encrypt2 returns an empty value
     * unchanged.
     */
    private String getAndroidId2() {
        return encrypt2(this.android_id);

    }

    /**
     * Reads the google advertising id by reflection, or null if it is not available.
     */
    private String getGoogleAdvertisingId(Context context) {
        String returnID = null;

        Class<?> adInfoClass;
        try {
            adInfoClass = Class.forName("com.google.android.gms.ads.b.a");

            Method getAdvertisingIdInfoMethod;
            Method isLimitAdTrackingEnabledMethod;
            Method getIdMethod;

            if (adInfoClass != null) {
                getAdvertisingIdInfoMethod = adInfoClass.getMethod("getAdvertisingIdInfo", Context.class);

                Object result = getAdvertisingIdInfoMethod.invoke(null, context);

                isLimitAdTrackingEnabledMethod = result.getClass().getMethod("isLimitAdTrackingEnabled");

                if (Boolean.FALSE.equals(isLimitAdTrackingEnabledMethod.invoke(result))) {
                    getIdMethod = result.getClass().getMethod("getId");

                    returnID = (String)getIdMethod.invoke(result);
                }
            }

        } catch (Exception e) {
            this.error("getGoogleAdvertisingId", e);
            returnID = null;
        }
        return returnID;
    }

    /**
     * Enables or disables the offline mode.
     * true == offline  mode
     * false == requests will be sent directly
     */
    public final void setOfflineMode(boolean offline) {
        this.offlineMode = offline;
    }

    /**
     * get the status of the offline mode
     *
     * @return returns the status of the offline mode
     * true == offline  mode
     * false == requests will be sent directly
     */
    public final boolean isOfflineMode() {
        return this.offlineMode;
    }

    /**
     * Gets the name of the current application.
     *
     * @return returns the name of the current application
     */
    public final String getApplication() {
        return this.application;
    }

    /**
     * Getter method for the http connection timeout.
     *
     * @return returns the http connection timeout in seconds
     */
    public final int getTimeout() {
        // Stored in milliseconds. Integer division truncates, so 10500 ms reads as 10.
        return this.connectionTimeout / 1000;
    }

    /**
     * Setter method for the http connection timeout.
     *
     * @param seconds set the http connection timeout in seconds
     */
    public final void setTimeout(int seconds) {
        // For example 10 seconds is stored as 10000 ms and is used as the connect timeout.
        this.connectionTimeout = seconds * 1000;
    }

    /**
     * @return returns the version of the client library
     */
    public final String getVersion() {
        return VERSION;
    }

    /**
     * Enables or disables the tracking of the application.
     * <p>A disabled tracking will send no events. This might
     * be possible that some requests are sent even if the tracking
     * is disabled if the request was scheduled already in the
     * queue before tracking was disabled.</p>
     *
     * @param tracking true if tracking is wanted, false if not
     */
    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    /**
     * Returns if the tracking is enabled or not.
     *
     * @return true if tracking is enabled, false otherwise
     */
    public final boolean isTracking() {
        return this.tracking;
    }

    public final void setDebug(boolean debug) {


    	try {
			if (deactivateDebug) {
				return;
			}

			this.debug = debug;

			if (deviceId != null) {
				this.debug("deviceId: " + deviceId);
			}

			if (android_id != null) {
				this.debug("androidId: " + android_id);
			}

			if (googleAdvertisingId != null) {
				this.debug("googleadvertisingID: " + googleAdvertisingId);
			}
    	} finally {
			// Runs even after the early return, so the cookie store always mirrors the effective
			// debug flag.
			if (cookieStore != null) {
				cookieStore.setDebug(this.debug);
			}
    	}
    }

    /**
     * Returns if the debug output is enabled or not.
     *
     * @return true if debug is enabled, false otherwise
     */
    public final boolean isDebug() {
        return debug;
    }

    /**
     * Registers a stream for tracking by creating an associated Stream object.
     *
     * @param adap  the stream that is to be tracked
     * @param attrs the additional paramters that goes along with the stream.
     *              Can be an empty Map, but not null
     */
    public final Stream track(StreamAdapter adap, Map<String, Object> attrs) {
        Stream streams = null;

        if (adap == null || attrs == null) {
            throw new NullPointerException("the stream and atts parameter may not be null");
        }

        // "stream" wins over "name". An id that is blank after trimming is rejected.
        String id = (String) attrs.get("stream");
        if (id == null) id = (String) attrs.get("name");
        if (id == null) {
            throw new IllegalArgumentException("missing mandatory 'stream' property in atts");
        }

        if (id.trim().isEmpty()) {
            throw new IllegalArgumentException("mandatory 'stream' property in atts is empty");
        }

        streams = new Stream(this, id, adap, attrs);
 
        register(streams);

        return streams;
    }

    /**
     * Adds a Streams object into the map of currently active Stream objects
     * by using the Streams uid as the key value. An active stream with the
     * same uid is stopped and replaced.
     */
    final void register(Stream streams) {

        // A stream registered with an existing uid stops the earlier stream first, so only one
        // stream per uid stays active.
        synchronized (streamdata) {
            Stream inactiveStream = streamdata.get(streams.getUid());
            if (inactiveStream != null) {
                inactiveStream.stop();
            }

            streamdata.put(streams.getUid(), streams);
        }
    }

    /**
     * Removes this stream from the currently active streams.
     *
     * @param streams
     */
    final void unregister(Stream streams) {

        // On the main thread the removal moves to a new thread, so the UI thread never waits for
        // the streamdata lock. The update executor holds that lock every collectorDelay ms.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unregisterThread myUnreg = new unregisterThread(streams);

            Thread unthread = new Thread(myUnreg);
            unthread.start();
        }else{
        	synchronized (streamdata) {
               this.streamdata.remove(streams.getUid());
            }
        }
    }

    /**
     * Starts the periodic update, sync and offline send timers.
     */
    private void initTimers() {
        this.debug("initTimers");
        this.updateHandler = new Handler();

        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                doUpdate(SpringStreams.collectorDelay);
            }
        };

        // Starts with no delay and runs every 200 ms on the single executor thread, not on a
        // looper thread.
        this.sch.scheduleAtFixedRate(updateRunnable, 0, SpringStreams.collectorDelay, TimeUnit.MILLISECONDS);

        this.syncHandler = new Handler();

        this.syncRunnable = new Runnable() {
            @Override
            public void run() {

                // Waits at most 30 x 10 ms = 300 ms for the advertising id thread, so early
                // requests can carry gid. After that it goes on without it.
                if (!gidDoneFlag) {
                    for (int i = 0; i < 30 && !gidDoneFlag; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            error("asynchron wait: " + e.getMessage(), e);
                        }
                    }
                }

                doSync(SpringStreams.syncDelay);
                syncHandler.postDelayed(this, SpringStreams.syncDelay);
            }
        };
        // The first run is immediate. After that the runnable re-posts itself every syncDelay ms
        // on the looper of the thread that built this instance.
        this.syncRunnable.run();

        this.offlineDosendHandler = new Handler();

        this.offlineDosendRunnable = new Runnable() {
            @Override
            public void run() {

                if (!gidDoneFlag) {
                    for (int i = 0; i < 30 && !gidDoneFlag; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            error("asynchron wait: " + e.getMessage(), e);
                        }
                    }
                }

                new RingBufferSendTask().execute();

                offlineDosendHandler.postDelayed(this, sendDelay);

            }
        };

        // Starts the offline flush loop at once, then repeats every sendDelay ms (default 10000).
        // It runs even when offline mode is off; doSend then finds an empty buffer.
        this.offlineDosendRunnable.run();
    }

    private void releaseTimers() {
        if (this.syncHandler != null && this.syncRunnable != null) {
            this.syncHandler.removeCallbacks(this.syncRunnable);
        }

        if (this.offlineDosendHandler != null && this.offlineDosendRunnable != null) {
            this.offlineDosendHandler.removeCallbacks(this.offlineDosendRunnable);
        }
    }

    /**
     * Stops all known streams. Should be called on applications shutdown if
     * possible.
     */
    public final void unload() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unloadThread myUnload = new unloadThread(streamdata);

            Thread unthread = new Thread(myUnload);
            unthread.start();
        }else {
        	synchronized (streamdata) {
	            // Stops streams from an array copy, because stop() may remove the stream from
	            // streamdata while the loop is running.
	            for (Stream streams : this.streamdata.values().toArray(new Stream[0])) {
	                streams.stop();
	           }
	        }
        }
    }

    /**
     * Updates all streams handled by the tracker.
     *
     * @param s the delay value describing the length of another attempt to
     *          update all streams
     */
    private void doUpdate(long s) {

        synchronized (streamdata) {
            // Walks an array copy of the values for the same reason: a stream may change
            // streamdata from inside update() on this thread.
            for (Stream streams : this.streamdata.values().toArray(new Stream[0])) {
                streams.update(s);
            }
        }
    }

    private void doSync(long s) {

        synchronized (streamdata) {
            // Iterates a snapshot of the map, so a stream that unregisters or replaces itself
            // during sync() on this thread cannot break the loop. The lock is reentrant, so that
            // change goes through at once.
            for (Stream streams : ((HashMap<String, Stream>)((HashMap<String, Stream>) streamdata).clone()).values().toArray(new Stream[0])) {
                streams.sync(s);
            }
        }
    }

    /**
     * internal simple logging routine
     *
     * @param msg  the message object
     */
    protected final void debug(Object msg) {
        String text = msg != null ? msg.toString() : null;

        if (this.debug) {
            new StringBuilder("(").append(getVersion()).append(") ").append(text);
        }
    }

    /**
     * internal simple logging routine
     *
     * @param msg  the message object
     * @param exep the exception object that hold the stacktrace
     */
    protected final void error(Object msg, Exception exep) {
        String text = msg != null ? msg.toString() : null;

        new StringBuilder("(").append(getVersion()).append(") ").append(text);
    }

    /**
     * Returns the site the given data is sent to.
     */
    private String findSite(Object data) {
        return this.site;
    }

    private String encode(String value) {
        StringBuffer buffer = new StringBuffer();
        try {
            String encoded = URLEncoder.encode(value, "UTF-8");
            for (int i = 0; i < encoded.length(); i++) {
                switch (encoded.charAt(i)) {
                    case '~':
                        buffer.append("%7E");
                        break;
                    case '*':
                        buffer.append("%2A");
                        break;
                    // '=', ';' and ',' are structural characters in serializeInto, so they must be
                    // escaped inside keys and values.
                    case '=':
                        buffer.append("%3D");
                        break;
                    case ';':
                        buffer.append("%3B");
                        break;
                    case ',':
                        buffer.append("%2C");
                        break;
                    case '+':
                        // URLEncoder turns a space into '+'. Here '+' separates serialized items,
                        // so a space must go out as %20 instead.
                        buffer.append("%20");
                        break;
                    default:
                        buffer.append(encoded.charAt(i));
                }
            }

            return buffer.toString();
        } catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
            return buffer.toString();
        }
    }

    /**
     * Creates a complete information describing string of this data object. The object descriptor
     * string contains all necessary information to be send to the server as a request.
     */
    private String serialize(Object data) {
        StringBuffer sb = new StringBuffer();
        this.serializeInto(data, sb);
        return sb.toString();
    }

    /**
     * Creates a complete information describing string of this data object. The object descriptor
     * string contains all necessary information to be send to the server as a request.
     */
    private void serializeInto(Object d, StringBuffer sb) {

        if (d == null) {
            sb.append("null");
        } else if (d instanceof String) {
            sb.append(encode(d.toString()));
        } else if (d instanceof Number) {
            sb.append(d);
        } else if (d instanceof Boolean) {
            sb.append((Boolean) d);
        } else if (d instanceof Map) {
            boolean first = true;
            Map d2 = (Map) d;
            Set<?> keys = d2.keySet();

            // A map becomes ",key=value+key=value;". For example {a=1,b=x} gives ",a=1+b=x;". Key
            // order follows the map's iteration order.
            sb.append(',');
            for (Object key : keys) {
                if (first) {
                    first = false;
                } else {
                    sb.append('+');
                }
                sb.append(encode(key.toString())).append('=');
                serializeInto(d2.get(key), sb);
            }
            sb.append(';');
        } else if (d instanceof Iterable) {
            boolean first = true;
            Iterable<?> d2 = (Iterable<?>) d;

            // Iterables and arrays use the same frame without keys. For example [1,2] gives
            // ",1+2;". An empty collection gives ",;".
            sb.append(',');
            for (Object obj : d2) {
                if (first) {
                    first = false;
                } else {
                    sb.append('+');
                }
                serializeInto(obj, sb);
            }
            sb.append(';');
        } else if (d.getClass().isArray()) {
            boolean first = true;
            // Only object arrays are accepted. A primitive array passes the isArray test but fails
            // this cast.
            Object[] d2 = (Object[]) d;

            sb.append(',');
            for (int i = 0; i < d2.length; i++) {
                if (first) {
                    first = false;
                } else {
                    sb.append('+');
                }
                serializeInto(d2[i], sb);
            }
            sb.append(';');
        } else {
            // Values that are not null, String, Number, Boolean, Map, Iterable or Object[] abort
            // the whole request.
            throw new IllegalArgumentException("class not supported: " + d.getClass());
        }

    }

    /*
    Mehtods for Observer
     */
    public final void setDebuggerObserver(Observer obs) {
        // Keeps a single debugger observer; any earlier ones are removed.
        this.observable.deleteObservers();

        this.observable.addObserver(obs);

    }

    public final void removeDebuggerObservers() {

        this.observable.deleteObservers();

    }

    public final void removeDebuggerObserver(Observer obs) {
        this.observable.deleteObserver(obs);
    }

    /**
     * This class is only needed to ensure that no change to streamdata while unloadthread is running
     */
    private class unloadThread implements Runnable {

        Map<String, Stream> streamdata = null;

        public unloadThread(Map<String, Stream> streamdata) {
            this.streamdata = streamdata;
        }

        public void run() {
        	// Stops the streams while holding the map's lock, so no register or unregister can
        	// slip in during the loop.
        	synchronized (streamdata) {
	            for (Stream streams : this.streamdata.values().toArray(new Stream[0])) {
	                streams.stop();
	            }
				
			}
        }

    }

    /**
     * This class is only for internal use
     */
    public class unregisterThread implements Runnable {

        Stream stream = null;

        public unregisterThread(Stream stream) {
            this.stream = stream;
        }

        public void run() {
        	// Locks the outer instance's map, the same lock used by register, doUpdate and doSync.
        	synchronized (SpringStreams.this.streamdata) {
               SpringStreams.this.debug("remove: " + stream.getUid());
               SpringStreams.this.streamdata.remove(stream.getUid());
           }
        }

    }


    /*
    Helper class to solve the Mainthread problem in android
     */
    protected class RequestTask extends AsyncTask<String, Void, Void> {

        protected Void doInBackground(String... params) {

            // Exactly one request string per task; more or fewer throws inside the background
            // thread.
            if (params.length == 1) {
                try {
                    SpringStreams.this.sendRequestSynchron(params[0]);
                } catch (Exception e) {
                    SpringStreams.this.error("asynchron request: " + e.getMessage(), e);
                }
            } else {
                throw new IllegalArgumentException("one parameter expected");
            }
            return null;
        }
    }

    protected class RingBufferSendTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            SpringStreams.this.doSend();
            return null;
        }
    }
}
