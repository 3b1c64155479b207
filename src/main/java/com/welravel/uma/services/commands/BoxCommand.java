/*
 * Extends the base command with a service identifier, an optional action host and an optional
 * result listener, and builds the shared Retrofit callback that most subclasses enqueue their box
 * request with. The callback reports true to the listener on a successful response and false on an
 * error response or transport failure. It posts a parsed API error event only when a response
 * arrived.
 */
package com.welravel.uma.services.commands;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.events.ModelEvent;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.model.ApiError;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base class for EthanBox control commands
 */
public abstract class BoxCommand extends BaseBoxCommand {
    protected ActionHost buttonHandler;
    protected SuccessListener listener;
    protected String serviceId;

    public BoxCommand(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Captures the session's box once, so a failed response can later be parsed into an ApiError.
     */
    protected final Callback<ResponseBody> createCallback(final EthanBoxSession session) {
        final EthanBox box = session.box;
        return new Callback<ResponseBody>() {
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    handleFailure(response);
                } else if (BoxCommand.this.listener != null) {
                    BoxCommand.this.listener.onResult(true);
                }
            }

            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure has no response to parse, so only the listener is told and
                // no error event is posted.
                handleFailure(null);
            }

            private void handleFailure(Response<ResponseBody> response) {
                if (BoxCommand.this.listener != null) {
                    BoxCommand.this.listener.onResult(false);
                }
                if (response != null) {
                    ApiError error = box.parseResponse(response);
                    UmaApplicationBase.postEvent(new ModelEvent(error));
                }
            }
        };
    }

    public final void setButtonHandler(ActionHost buttonHandler) {
        this.buttonHandler = buttonHandler;
    }

    public final void setListener(SuccessListener listener) {
        this.listener = listener;
    }
}
