package com.welravel.uma.app.deeplink;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;

/**
 * <p>
 * A base class for deep link actions giving some helpful common behaviour
 * </p>
 */

public abstract class DeepLinkBase implements DeepLinkAction {
    /**
     * the view to represent errors
     */
    protected DeepLinkErrorView errorView;
    /**
     * the action context for the action button
     */
    protected ActionHost actionContext;
    /**
     * the button factory used to create deep link actions
     */
    protected ButtonFactory buttonHandler;

    /**
     * constructor
     * @param activity the host activity
     * @param errorView the error view
     * @param buttonHandler the button factory
     */
    public DeepLinkBase(@NonNull final AppCompatActivity activity, final DeepLinkErrorView errorView, final ButtonFactory buttonHandler) {
        // The error view, action host and button factory are shared by subclasses that start
        // playback or show errors.
        this.errorView = errorView;
        // The host wraps the activity so button actions can reach its context and fragment
        // manager; it holds the activity for as long as the deep link lives.
        this.actionContext = new ActionHost() {
            @Override
            @NonNull
            public Context getContext() {
                return activity;
            }

            @Override
            @NonNull
            public FragmentManager getFragmentManager() {
                return activity.getSupportFragmentManager();
            }

            // Start and completion callbacks are ignored; a deep link does not update any button
            // state.
            @Override
            public void onUmaActionStarted(@NonNull final ActionButton button) {
            }

            @Override
            public void onUmaActionCompleted(final boolean actionSucceeded, @NonNull final ActionButton button) {
            }

            @NonNull
            @Override
            public Context getApplicationContext() {
                // The application context comes from a global helper, not from the activity.
                return ContextUtils.getAppContext();
            }
        };
        this.buttonHandler = buttonHandler;
    }
}
