/*
 * Fetches one recording's details from the connected box and reports the outcome to a listener
 * given at construction. requestData wraps the request in a box command and passes it to the
 * application through onCommandReady; runBoxCommand receives the box session it runs with. When it
 * runs against a connected box, the listener hears started first, then one of success or failure
 * from the Retrofit callback.
 */
package com.welravel.uma.ethan.api.pvr;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.services.commands.BaseBoxCommand;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PvrItemDetailsLoader {

    private static final String TAG = PvrItemDetailsLoader.class.getSimpleName();

    private final PvrDetailsItemLoaderCallback mCallback;

    private void handlePvrDetailsRecieved(PvrDetails pvrDetails) {
        if (pvrDetails != null) {
            new StringBuilder("Received ").append(pvrDetails.toString()).append(", thread=")
                    .append(Thread.currentThread().getId());
        }
    }

    public void requestData(final String pvrid) {

        final BaseBoxCommand command = new BaseBoxCommand() {

            @Override
            public void runBoxCommand(EthanBoxSession session, Context context) {
                // With no box, or a disconnected one, the command returns without calling the
                // listener at all, so started, success and failure are all skipped.
                if (session.box != null && session.box.connected) {

                    mCallback.started();
                    session.getClient().getPvrDetails(pvrid)
                            .enqueue(
                                    new Callback<PvrDetails>() {
                                        @Override
                                        public void onResponse(Call<PvrDetails> call, Response<PvrDetails> response) {
                                            // A 2xx response passes its body, which can be null,
                                            // to success. Any other status goes to failure with
                                            // the HTTP code.
                                            if (response.isSuccessful()) {
                                                final PvrDetails pvrDetails = response.body();
                                                handlePvrDetailsRecieved(pvrDetails);
                                                mCallback.success(pvrDetails);
                                            } else {
                                                mCallback.failure(response.code());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<PvrDetails> call, Throwable t) {
                                            // Network failures are logged and reported as failure
                                            // with status code 0, since no HTTP status was received.
                                            ErrorLogger.logError(new CallFailedException(call, t));
                                            mCallback.failure(0);
                                        }
                                    }
                            );
                }
            }

        };
        final UmaApplicationBase uma = UmaApplicationBase.getInstance();
        uma.onCommandReady(command);
    }

    /**
     * The listener is kept for every later requestData call, so one listener receives the results
     * of all loads from this instance.
     */
    public PvrItemDetailsLoader(final PvrDetailsItemLoaderCallback callback) {
        mCallback = callback;
    }

    /**
     * Listener for detail loads. success can receive null details, and failure gets either an HTTP
     * status or 0.
     */
    public interface PvrDetailsItemLoaderCallback {

        void started();

        void success(PvrDetails loadedItems);

        void failure(int statusCode);
    }

}
