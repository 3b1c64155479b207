/*
 * Returns the application context, failing fast with IllegalStateException when the application
 * instance is not available yet.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;

/**
 * Utility class for helper methods related to the context
 */
public abstract class ContextUtils {

    public static Context getAppContext(){
        if(UmaApplicationBase.getInstance() == null){
            throw new IllegalStateException("UmaApplication.getInstance() is null");
        }

        return UmaApplicationBase.getInstance().getApplicationContext();
    }
}
