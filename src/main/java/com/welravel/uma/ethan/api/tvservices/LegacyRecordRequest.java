/*
 * Sends a record, series-link or download request through the older endpoints and turns the reply
 * into one RecordCallback outcome. Record and series link put the channel and event ids in the URL
 * path and share createCallback, which maps the RemoteRecordResponse result code and HTTP status
 * to onSuccess or a RecordError. Download puts the programme id in the path and uses its own
 * inline callback, which checks only the body's errorCode. Replies arrive through Retrofit's
 * enqueue, so start returns before the callback fires.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordAction;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordCallback;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordError;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordTarget;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends Remote Record, Series Link and Download requests.
 *
 * @deprecated Uses old (now deprecated) TVS remote recording and downloading API
 */
@Deprecated
final class LegacyRecordRequest implements RecordRequest {
    private final TvServicesClient client;
    /**
     * Holds either channelEvent or programme, never both; RECORD and SERIESLINK read channelEvent
     * and DOWNLOAD reads programme, so the target must be built for the chosen action.
     */
    private final RecordTarget target;
    private final RecordCallback callback;
    private final RecordAction action;

    public LegacyRecordRequest(final RecordTarget target, final RecordAction action, final RecordCallback callback,
                               final TvServicesClient client) {
        this.target = target;
        this.action = action;
        this.callback = callback;
        this.client = client;
    }

    /**
     * Starts the operation.
     */
    public final void start() {
        switch (action) {
            case RECORD:
                new StringBuilder("Sending OLD Remote Record to ").append(target.channelEvent.toString());
                // The ids are taken from the ChannelEventTarget and sent as path segments, not as
                // a request body.
                client.remoteRecordRequest(target.channelEvent.channelId, target.channelEvent.eventId).enqueue(createCallback(callback));
                break;
            case SERIESLINK:
                new StringBuilder("Sending OLD Series Record to ").append(target.channelEvent.toString());
                client.remoteRecordSeriesLinkRequest(target.channelEvent.channelId, target.channelEvent.eventId).enqueue(createCallback
                        (callback));
                break;
            case DOWNLOAD:
                new StringBuilder("Sending OLD Remote Download to ").append(target.programme.toString());

                final RecordCallback recordCallback = callback;
                client.remoteDownloadRequest(target.programme.programmeId).enqueue(new Callback<DownloadResponse>() {
                    @Override
                    public void onResponse(final Call<DownloadResponse> call, final Response<DownloadResponse> response) {
                        // A successful reply with no body, or with a body whose errorCode is null,
                        // counts as a finished download; an errorCode of any value, or a
                        // non-successful status, becomes UNKNOWN_ERROR.
                        if (response.isSuccessful()) {
                            DownloadResponse body = response.body();
                            if (body == null || body.errorCode == null) {
                                recordCallback.onSuccess();
                                return;
                            }
                        }
                        recordCallback.onError(RecordError.UNKNOWN_ERROR);
                    }

                    @Override
                    public void onFailure(final Call<DownloadResponse> call, final Throwable t) {
                        // A transport failure is logged with the call attached before the caller
                        // is told UNKNOWN_ERROR.
                        ErrorLogger.logError(new CallFailedException(call, t));
                        recordCallback.onError(RecordError.UNKNOWN_ERROR);
                    }
                });
                break;
            default:
                new StringBuilder("ERROR Unknown Remote Record or Download operation, ").append(action);
                callback.onError(RecordError.UNKNOWN_ERROR);
                break;
        }
    }

    /**
     * Builds the shared callback for record and series link; it captures the given RecordCallback
     * so every outcome reaches that one listener.
     */
    private Callback<RemoteRecordResponse> createCallback(final RecordCallback callback) {
        return new Callback<RemoteRecordResponse>() {
            @Override
            public void onResponse(final Call<RemoteRecordResponse> call, final Response<RemoteRecordResponse> response) {
                if (response.isSuccessful()) {
                    RemoteRecordResponse body = response.body();
                    // Maps result codes: 0 gives onSuccess, 10 gives PPV_NOT_RECORDABLE and 3
                    // gives UNAUTHORIZED; any other code, such as 1, or a missing body falls
                    // through to UNKNOWN_ERROR.
                    if (body != null) {
                        switch (body.resultCode) {
                            case RemoteRecordResponse.RECORDING_REQUEST_ACCEPTED:
                                callback.onSuccess();
                                return;
                            case RemoteRecordResponse.RECORDING_REQUEST_PPV_NOT_RECORDABLE:
                                callback.onError(RecordError.PPV_NOT_RECORDABLE);
                                return;
                            case RemoteRecordResponse.UNAUTHORIZED:
                                callback.onError(RecordError.UNAUTHORIZED);
                                return;
                        }
                    }
                    callback.onError(RecordError.UNKNOWN_ERROR);
                } else {
                    // A non-successful HTTP status is mapped by status alone, for example 401 to
                    // UNAUTHORIZED and 500 to UNKNOWN_ERROR.
                    handleFailureStatus(response.code());
                }
            }

            @Override
            public void onFailure(final Call<RemoteRecordResponse> call, final Throwable t) {
                ErrorLogger.logError(new CallFailedException(call, t));
                // -1 matches no HTTP status, so a transport failure always ends as UNKNOWN_ERROR.
                handleFailureStatus(-1);
            }

            private void handleFailureStatus(final int code) {
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    callback.onError(RecordError.UNAUTHORIZED);
                } else {
                    callback.onError(RecordError.UNKNOWN_ERROR);
                }
            }
        };
    }
}
