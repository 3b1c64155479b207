package com.welravel.uma.app.bootstrap;

import com.welravel.bootstrap.uma.steps.discovery.Box;

import java.util.List;

/**
 * Receives progress, error, dialog and permission events from the bootstrap flow.
 */
public interface BootstrapListener {
    void onShowProgress();

    void onHideProgress();

    void onRetry();

    void onBoxesFound(Box mData);

    void showError(ErrorInfo errorInfo);

    void showDialog(String title, String message, String button);

    /**
     * Permissions are passed as strings; PermissionStringMapper turns each into a string resource
     * id and throws for unmapped ones.
     */
    void onPermissionsRequired(List<String> permissions);

    /**
     * Immutable error description; the fields other than code are package-visible so the bootstrap
     * UI can read them directly.
     */
    final class ErrorInfo {

        /**
         * A human-friendly message to be shown to the user.
         */
        final String message;

        /**
         * An optional human-friendly title to be shown to the end user.
         */
        final String title;

        /**
         * An optional friendly label for the retry button.
         */
        final String retryLabel;

        /**
         * The error code.
         */
        private final String code;

        /**
         * A flag indicating whether or not this error is one which could be recovered from.
         */
        final boolean retryable;

        /**
         * Argument order is title, message, code, retryLabel, retryable, unlike the field
         * declaration order.
         */
        public ErrorInfo(String title, String message, String code, String retryLabel, boolean retryable) {
            this.title = title;
            this.message = message;
            this.code = code;
            this.retryLabel = retryLabel;
            this.retryable = retryable;
        }

    }

}
