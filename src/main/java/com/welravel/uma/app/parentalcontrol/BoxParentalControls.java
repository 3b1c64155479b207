/*
 * Implements the PIN validator by asking the connected set-top box, through the client on a box
 * session, for its viewing restriction, for PIN acceptance and for lock status. Each of the three
 * calls wraps its request in a BaseBoxCommand with the no-box alert turned off and passes it to
 * the application's onCommandReady. runBoxCommand receives the session to use. Results arrive
 * asynchronously through the enqueued Retrofit callback and go to the caller's callback or
 * listener. The PinStore records the restriction code and any accepted PIN, and the context is
 * used only to look up error strings.
 */
package com.welravel.uma.app.parentalcontrol;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.parentalcontrol.model.IntRange;
import com.welravel.uma.app.parentalcontrol.model.LockState;
import com.welravel.uma.app.parentalcontrol.model.RestrictionWrapper;
import com.welravel.uma.app.parentalcontrol.view.PinRequestCallback;
import com.welravel.uma.app.parentalcontrol.view.PinStore;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.parentalcontrol.view.RatingCallback;
import com.welravel.uma.app.parentalcontrol.view.RestrictionListener;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.services.commands.BaseBoxCommand;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Controls a STB using Ethan
 */
public final class BoxParentalControls implements PinValidator {

	/**
	 * Read as BoxParentalControls.this.context inside the callbacks, because runBoxCommand's own
	 * context parameter shadows this field.
	 */
	final Context context;
	/**
	 * Receives the restriction code from setCallback and the PIN the box accepted in
	 * requestRating.
	 */
	PinStore pinStore;

	public BoxParentalControls(Context context, PinStore pinStore) {
		this.context = context;
		this.pinStore = pinStore;
	}

	/**
	 * On a success status the callback gets the restriction cert, or null when the body or its
	 * restriction is missing. The store is written only when both are present. A non-success
	 * status gives onRatingCleared with the lost-connection text.
	 */
	@Override
	public void setCallback(final RatingCallback callback) {
		BaseBoxCommand command = new BaseBoxCommand() {
			@Override
			public void runBoxCommand(EthanBoxSession session, Context context) {
				session.getClient().getViewingRestriction().enqueue(new Callback<RestrictionWrapper>() {
					@Override
					public void onResponse(Call<RestrictionWrapper> call, Response<RestrictionWrapper> response) {
						if (response.isSuccessful()) {
							RestrictionWrapper wrapper = response.body();
							String code = null;
							if (wrapper != null && wrapper.viewingRestriction != null) {
								code = wrapper.viewingRestriction.cert;
								pinStore.setViewingRestriction(code);
							}
							callback.onRatingSet(code);
						} else {
							String string = String.format("%s, %s", call.request().url().toString(), response.message());

							callback.onRatingCleared(BoxParentalControls.this.context.getString(R.string.error_lost_connection));
						}
					}

					@Override
					public void onFailure(Call<RestrictionWrapper> call, Throwable t) {
						// A network failure is logged and reported as a lost connection.
						ErrorLogger.logError(new CallFailedException(call, t));
						callback.onRatingCleared(BoxParentalControls.this.context.getString(R.string.error_lost_connection));
					}
				});
			}
		};

		command.setShowNoBoxAlert(false);
		UmaApplicationBase.getInstance().onCommandReady(command);
	}

	/**
	 * Answers false for every password without contacting the box.
	 */
	@Override
	public boolean checkPin(String password) {
		return false;
	}

	/**
	 * Sends the PIN to the box and maps the outcome. Success stores the PIN and calls onCancelled,
	 * and HTTP 500 calls onDismissed. HTTP 503 reports that the PIN could not be read. Any other
	 * error status, or a network failure, reports that the box is not connected.
	 */
	@Override
	public void requestRating(final String pin, final PinRequestCallback callback) {
		BaseBoxCommand command = new BaseBoxCommand() {
			@Override
			public void runBoxCommand(EthanBoxSession session, Context context) {
				session.getClient().submitPin(pin).enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

						if (response.isSuccessful()) {
							// sideload successful
							pinStore.setSideloadPin(pin);
							callback.onCancelled();
						} else {
							String string = String.format("%s, %s", call.request().url().toString(), response.message());
							if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
								callback.onDismissed();
							} else if (response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
								callback.onPinEntered(BoxParentalControls.this.context.getString(R.string.pin_error_could_not_read_pin));
							} else {
								callback.onPinEntered(
										BoxParentalControls.this.context.getString(R.string.pin_error_not_connected_to_stb));
							}
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						// The failure is logged together with the call before the caller is told.
						ErrorLogger.logError(new CallFailedException(call, t));

						callback.onPinEntered(BoxParentalControls.this.context.getString(R.string.pin_error_not_connected_to_stb));
					}
				});
			}

			// If the box drops while this command is pending, the base handling runs first and the
			// caller then gets onConfirmed with the not-connected text.
			@Override
			public void handleBoxNowDisconnected() {
				super.handleBoxNowDisconnected();
				callback.onConfirmed(BoxParentalControls.this.context.getString(R.string.pin_error_not_connected_to_stb));
			}
		};
		command.setShowNoBoxAlert(false);
		UmaApplicationBase.getInstance().onCommandReady(command);
	}

	/**
	 * Queries the box's lock status and reports it as a range whose lower bound is the tries left
	 * and whose upper bound is the time to unblock. A non-success status reports not-connected; a
	 * network failure reports the generic unknown error.
	 */
	@Override
	public void setListener(final RestrictionListener listener) {
		BaseBoxCommand command = new BaseBoxCommand() {
			@Override
			public void runBoxCommand(EthanBoxSession session, Context context) {
				session.getClient().getPinStatus().enqueue(new Callback<LockState>() {
					@Override
					public void onResponse(Call<LockState> call, Response<LockState> response) {
						if (response.isSuccessful()) {
							IntRange limits = new IntRange();
							LockState lockState = response.body();
							limits.lower = lockState.triesLeft;
							limits.upper = lockState.timeToUnblock;

							listener.onLockoutChanged(limits);
						} else {
							String string = String.format("%s, %s", call.request().url().toString(), response.message());
							listener.onError(
									BoxParentalControls.this.context.getString(R.string.pin_error_not_connected_to_stb));
						}
					}

					@Override
					public void onFailure(Call<LockState> call, Throwable t) {
						ErrorLogger.logError(new CallFailedException(call, t));
						listener.onError(BoxParentalControls.this.context.getString(R.string.error_generic_unknown));
					}
				});
			}
		};
		command.setShowNoBoxAlert(false);
		UmaApplicationBase.getInstance().onCommandReady(command);
	}

}
