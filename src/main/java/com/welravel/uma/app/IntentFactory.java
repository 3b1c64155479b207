/*
 * Wraps a Context and turns a discovered Box into the next screen's intent: the welcome screen for
 * sign-in, or the main activity with only its home flag true and the box-home, downloads and
 * offline flags false.
 */
package com.welravel.uma.app;

import android.content.Context;
import android.content.Intent;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.uma.app.welcome.WelcomeActivity;

/**
 * Builds the intents that leave the start-up screens: the sign-in screen, or the home screen with
 * the box that was found.
 */
public final class IntentFactory {
    public final Context context;

    public IntentFactory(final Context context) {
        this.context = context;
    }

    public Intent createLoginIntent(final Box box) {
        return WelcomeActivity.createIntent(context, box);
    }

    public Intent createHomeIntent(final Box box) {
        return UmaActivity.createIntent(context, box, true, false, false, false);
    }
}
