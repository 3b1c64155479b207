// Stand-in for the ad-insertion SDK's stream switch (com.velnodex.android.streamswitch.StreamSwitch),
// which no registry serves: runs a local proxy whose StreamManager serves the primary stream and,
// after failToSecondary, the secondary one; the proxy's transfer details go to the listeners.
package com.velnodex.android.streamswitch;

import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.TransferDetails;
import com.velnodex.util.net.YoProxyServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class StreamSwitch {

    public static class StreamSwitchProperties {

        /** How the secondary stream's levels must match the primary's before a switch. */
        public enum LevelMatchingMode {
            STRICT,
            MORE_LEVELS,
            ANY
        }

        String mPrimaryStreamUrl;
        String mSecondaryStreamUrl;
        int mConnectTimeout = com.velnodex.util.Constant.CONNECTION_TIMEOUT;
        int mReadTimeout = com.velnodex.util.Constant.READ_TIMEOUT;
        int mRequestTimeout = com.velnodex.util.Constant.REQUEST_TIMEOUT;
        boolean mAdvanceMediaSequenceNumber;
        LevelMatchingMode mLevelMatchingMode = LevelMatchingMode.STRICT;
        String mTestMode;
        boolean mEnableVerboseLogging;
        Pattern mEncryptionKeyRegex;
        Pattern mEncryptionUrlRegex;
        Pattern mMediaSegmentUrlRegex;
        final List<EventListener<TransferDetails>> mListeners = new ArrayList<>();

        public StreamSwitchProperties primaryStreamUrl(String url) {
            mPrimaryStreamUrl = url;
            return this;
        }

        public StreamSwitchProperties secondaryStreamUrl(String url) {
            mSecondaryStreamUrl = url;
            return this;
        }

        public StreamSwitchProperties enableVerboseLogging(boolean enable) {
            mEnableVerboseLogging = enable;
            return this;
        }

        public StreamSwitchProperties encryptionKeyRegEx(Pattern pattern) {
            mEncryptionKeyRegex = pattern;
            return this;
        }

        public StreamSwitchProperties encryptionUrlRegEx(Pattern pattern) {
            mEncryptionUrlRegex = pattern;
            return this;
        }

        public StreamSwitchProperties mediaSegmentRegEx(Pattern pattern) {
            mMediaSegmentUrlRegex = pattern;
            return this;
        }

        @SafeVarargs
        public final StreamSwitchProperties listeners(EventListener<TransferDetails>... listeners) {
            Collections.addAll(mListeners, listeners);
            return this;
        }
    }

    private final StreamManager mManager;
    private final YoProxyServer mProxy;

    private StreamSwitch(StreamManager manager, YoProxyServer proxy) {
        mManager = manager;
        mProxy = proxy;
    }

    /** Returns null when the local proxy cannot be opened. */
    public static StreamSwitch create(StreamSwitchProperties properties) {
        StreamManager manager = new StreamManager(properties);
        YoProxyServer proxy = YoProxyServer.create(manager, manager, properties.mConnectTimeout,
                properties.mReadTimeout, properties.mRequestTimeout);
        if (proxy == null) {
            return null;
        }
        manager.setPort(proxy.getPort());
        proxy.addAllListeners(properties.mListeners);
        return new StreamSwitch(manager, proxy);
    }

    /** The local url that the player opens. */
    public String getPrimaryStreamUrl() {
        return mManager.getPrimaryUrl();
    }

    public StreamManager.Stream getStream() {
        return mManager.getStream();
    }

    /** Fetches the secondary master playlist and switches to it when its levels fit. */
    public StreamManager.FailoverResult failToSecondary() {
        mManager.failToSecondary();
        StreamManager.FailoverResult result = mManager.getFailoverResult();
        if (result == StreamManager.FailoverResult.SUCCESS) {
            mProxy.setFailedOver();
        }
        return result;
    }

    public void shutdown() {
        mProxy.removeAllListeners();
        mProxy.shutdown();
    }
}
