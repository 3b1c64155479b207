package com.welravel.uma.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.welravel.uma.AppLifecycleTracker;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.RestartHelper;

import javax.inject.Inject;

/**
 * A base class for our activities, this class handles redirect intents resolved by
 * {@link AppLifecycleTracker} and restarts the app after a locale change.
 */
public class BaseActivity extends AppCompatActivity {
    @Inject
    protected RestartHelper restartHelper;

    @Inject
    protected LocaleChangeState localeState;
    private LocaleChangeReceiver localeReceiver;

    /**
     * When this activity is loaded.
     *
     * @param savedInstanceState saved state.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are injected only on a normal launch; a redirect launch finishes before
        // injection, so restartHelper and localeState stay null for it.
        if (!hasRedirectIntent()) {
            UmaApplicationBase app = (UmaApplicationBase) getApplication();
            app.getAppRootComponent().inject(this);
        } else {
            if (shouldRedirect()) {
                // The redirect intent is resolved again here rather than reused from
                // hasRedirectIntent.
                startActivity(getRedirectIntent());
            }
            // Finishes in both redirect cases, whether or not the redirect was started.
            finish();
        }
    }

    /**
     * Whether the redirect intent should be started before this activity finishes.
     *
     * @return true to start the redirect.
     */
    protected boolean shouldRedirect() {
        // By default a redirect launch only finishes this activity without starting the target.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter localeFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // A new receiver is registered on every start and unregistered on every stop, so the two
        // must stay paired.
        localeReceiver = new LocaleChangeReceiver(localeState);
        registerReceiver(localeReceiver, localeFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives in the shared state object, so a change seen while another activity was
        // in front still triggers a restart here.
        if (localeState.localeChanged) {
            // Posting to the main looper defers the restart until after onResume has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    restartHelper.restartApp((Context) BaseActivity.this);
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must match the registration in onStart; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(localeReceiver);
    }

    /**
     * Return true if this launch intent is requesting a redirect.
     *
     * @return true if a redirect intent was resolved.
     */
    protected final boolean hasRedirectIntent() {
        // Resolves the redirect each time it is called; nothing is cached.
        return getRedirectIntent() != null;
    }

    private Intent getRedirectIntent() {
        Intent redirectIntent = AppLifecycleTracker.resolveRedirect(this, getIntent());
        if (redirectIntent != null) {
            // Carries the launch intent's data URI over to the redirect target.
            redirectIntent.setData(getIntent().getData());
        }

        return redirectIntent;
    }

    /**
     * Static class to receive locale change and update the locale state singleton
     * An instance of this class is registered with the activity to receive broadcast from the OS
     */
    protected static final class LocaleChangeReceiver extends BroadcastReceiver {
        /**
         * instance of the singleton for this activity
         */
        private LocaleChangeState localeState;

        /**
         * Constructor
         *
         * @param localeState reference to the locale state singleton
         */
        public LocaleChangeReceiver(final LocaleChangeState localeState) {
            this.localeState = localeState;
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A broadcast with a null action would throw here.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                // The flag is only ever set to true here; nothing in this class clears it.
                localeState.localeChanged = true;
            }
        }
    }
}
