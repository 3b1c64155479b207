/*
 * Restarts the app by scheduling the bootstrap activity's launcher intent with AlarmManager and
 * then ending the process. It also locks screen orientation by screen size. In debuggable builds
 * the exit and applyOrientation's lock are skipped, so the process keeps running when the alarm
 * fires.
 */
package com.welravel.uma.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.BootstrapActivity;
import com.welravel.uma.app.common.BuildInfo;

public final class RestartHelper {

    public final Context context;
    private final BuildInfo exitGuard;
    private DeviceInfo orientationGuard;

    public RestartHelper(final Context context,
                  final BuildInfo exitGuard,
                  final DeviceInfo orientationGuard) {
        this.context = context;
        this.exitGuard = exitGuard;
        this.orientationGuard = orientationGuard;
    }

    public final void restartApp(final Context context) {
        final Intent intent = new Intent(context, BootstrapActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with this request code, so only
        // the newest restart fires.
        final PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 123459, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is held by the system, so it still fires 100 ms later after the process exits;
        // RTC does not wake a sleeping device.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);

        if (!exitGuard.isDebuggable()) {
            Runtime.getRuntime().exit(0);
        }
    }

    public final void setOrientation(final Activity activity, final boolean flipped) {
        // Small screens lock to portrait, or rotate freely when flipped; other screens get sensor
        // landscape whatever flipped is.
        if (orientationGuard.isSmallScreen()) {
            if (flipped) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public final void applyOrientation(final Activity activity) {
        // Unlike setOrientation, sets no orientation at all in debuggable builds.
        if (!exitGuard.isDebuggable()) {
            if (orientationGuard.isSmallScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }
}
