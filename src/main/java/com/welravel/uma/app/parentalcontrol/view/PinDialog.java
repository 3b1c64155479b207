/*
 * View contract for a PIN dialog: text setters, showing and dismissing, and hooks for cancel,
 * success and failure outcomes.
 */
package com.welravel.uma.app.parentalcontrol.view;

public interface PinDialog {
    void showMessage(String message);

    void showTitle(String title);

    void dismiss();

    void show();

    void onCancel();

    void onSuccess();

    void onFailure();
}
