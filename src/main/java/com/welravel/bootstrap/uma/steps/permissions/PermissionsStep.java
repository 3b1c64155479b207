package com.welravel.bootstrap.uma.steps.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepFailedException;
import com.welravel.bootstrap.core.StepResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Permission step which will run through the checks for permission rights. It will provide the
 * integrator with the missing permissions on failure.
 *
 */
public final class PermissionsStep implements Step<StepResult> {
    private final Context context;
    private final PermissionResults results;
    private final PermissionsCallback callback;
    private final List<String> permissions;

    /**
     * @param context     The app context for checking the current state of the permissions
     * @param results     The result container of this present to communicate success or failure to the
     *                    calling activities so that they can handle it.
     * @param callback    Notified with the denied permissions
     * @param permissions The list of permissions required
     */
    public PermissionsStep(Context context, List<String> permissions, PermissionResults results,
                           PermissionsCallback callback) {
        this.context = context;
        this.permissions = permissions;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public final List<Class> getPrerequisites() {
        return Collections.emptyList();
    }

    @Override
    public final void run(Map<Class, StepResult> resultsMap) {
        /* Empty */
    }

    /**
     * Records the granted and denied permissions. Denied permissions are handed to the callback
     * and fail the step.
     */
    @Override
    public final StepResult getResult() {
        // Clearing first keeps results from a previous call out of this one.
        results.granted.clear();
        results.denied.clear();
        // Below API 23 (M) permissions are granted at install, so every requested permission
        // counts as granted without a runtime check.
        boolean hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? true : false;
        if (!hasPermission) {
            results.granted.addAll(permissions);
        } else {
            for (String permission : permissions) {
                hasPermission = android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    results.granted.add(permission);
                } else {
                    results.denied.add(permission);
                }
            }
        }
        // An empty permissions list passes, since both conditions hold trivially.
        if (results.denied.isEmpty() && results.granted.containsAll(permissions)) {
            return new StepResult();
        } else {
            // The callback gets the live denied list, which the next getResult clears.
            callback.onPermissionsDenied(results.denied);
            throw new StepFailedException();
        }
    }

    public interface PermissionsCallback {
        void onPermissionsDenied(List<String> deniedPermissions);
    }
}
