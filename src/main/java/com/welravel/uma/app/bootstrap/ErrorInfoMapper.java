/*
 * Turns a bootstrap StepError into the ErrorInfo shown to the user, reading the localized title,
 * message and retry label from string resources through the wrapped BootstrapContext.
 */
package com.welravel.uma.app.bootstrap;

import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.common.Converter;
import com.welravel.skyq.R;
import com.welravel.uma.app.bootstrap.dialog.BootstrapContext;

import java.util.Locale;

public final class ErrorInfoMapper implements Converter<StepError, BootstrapListener.ErrorInfo> {

    private final BootstrapContext context;

    public ErrorInfoMapper(BootstrapContext context) {
        this.context = context;
    }

    @Override
    public BootstrapListener.ErrorInfo convert(StepError error) {
        final String code = String.valueOf(error.code);
        String title = context.context.getString(R.string.bootstrap_error_title);
        String message = context.context.getString(R.string.bootstrap_error_message);
        String retryLabel = context.context.getString(R.string.bootstrap_error_retry);
        boolean retry = true;

        // A config-unavailable error swaps in the config-specific strings and becomes not
        // retryable. Every other error keeps the generic strings and stays retryable.
        if (error instanceof ConfigAvailabilityStep.UnavailableError) {
            title = context.context.getString(R.string.bootstrap_config_error_title);
            message = context.context.getString(R.string.bootstrap_config_error_message);
            retryLabel = context.context.getString(R.string.bootstrap_config_error_retry);
            retry = false;
        }

        // The code is the single format argument, so it shows only where the chosen message has a
        // placeholder for it. ErrorInfo also keeps the bare code.
        final String messageWithCode = String.format(Locale.getDefault(), message, code);
        return new BootstrapListener.ErrorInfo(title, messageWithCode, code, retryLabel, retry);
    }

}
