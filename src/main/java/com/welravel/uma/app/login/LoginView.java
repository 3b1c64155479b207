package com.welravel.uma.app.login;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.listener.ResultListener;

/**
 * The login view interface, for use whenever the client needs to perform some user login-related
 * actions.
 */
public interface LoginView
{
    /**
     * Receives the outcome of loginWithCode.
     */
    interface LoginViewListener
    {

        void onSuccess ();

        void onError ();

    }

    /**
     * Signs the user in.
     * @param resultListener the listener for the sign in result
     * @param supportFragmentManager the Android fragment manager
     * @param actionCallback the action callback
     * @return a dismiss listener
     */
    DismissListener signIn (final ResultListener resultListener,
    				FragmentManager supportFragmentManager,
    				ActionCallback actionCallback);
    
    /**
     * Signs the user in silently.
     * @param resultListener the listener for the sign in result
     * @param supportFragmentManager the Android fragment manager
     * @param actionCallback the action callback
     * @return a dismiss listener
     */
    DismissListener signInSilently (final ResultListener resultListener,
                         FragmentManager supportFragmentManager,
                         ActionCallback actionCallback);

    /**
     * Refresh SPS session.
     */
    void refreshSession ();

    /**
     * Adds a callback for the login result.
     * 
     * @param callback the callback to add
     */
    void addCallback (ResultCallback<Object> callback);

    /**
     * @return true if the user is currently logged in
     */
    boolean isLoggedIn ();

    /**
     * Logs out the user.
     */
    void logout ();

    /**
     * Logs in using the code received from Oauth
     *
     * @param code the oauth code
     * @param listener the listener for callbacks when login process complete
     */
    void loginWithCode (String code, LoginViewListener listener);
    
    /**
     * Clears the current session.
     */
    void clearSession ();
    
    /**
     * Returns the stored username.
     */
    String getUsername ();
    
    /**
     * Sets the username from the given on-box user id.
     */
    public void setUsername(String onBoxUserId);
}
