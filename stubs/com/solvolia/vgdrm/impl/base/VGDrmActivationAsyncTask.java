/*
 * Stand-in for com.solvolia.vgdrm.impl.base.VGDrmActivationAsyncTask of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Runs a device activation off the main thread; a failed request is reported to the
 * controller at once, a started one later through the native activation listener.
 */
package com.solvolia.vgdrm.impl.base;

import android.os.AsyncTask;

final class VGDrmActivationAsyncTask extends AsyncTask<Object, Integer, Integer> {
    private final VGDrmControllerImpl controller;

    VGDrmActivationAsyncTask(VGDrmControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        return controller.natActivateDevice((Integer) params[0], (String) params[1], (String) params[2],
                (Integer) params[3], (String) params[4], (Integer) params[5]);
    }

    @Override
    protected void onPostExecute(Integer status) {
        if (status != 0) {
            controller.handleActivationStatus(status, 0);
        }
    }
}
