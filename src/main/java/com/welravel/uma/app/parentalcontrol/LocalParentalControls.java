/*
 * Implements the PIN validator on the device itself: SpsLibraryApi decides whether a PIN matches,
 * and a PinLockout counts failures and locks out further entries. requestRating checks the lockout
 * first and only then the PIN, setListener reports the current lockout state, and setCallback does
 * nothing.
 */
package com.welravel.uma.app.parentalcontrol;

import android.os.Looper;

import com.welravel.uma.app.parentalcontrol.model.IntRange;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.parentalcontrol.view.PinRequestCallback;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.parentalcontrol.view.RatingCallback;
import com.welravel.uma.app.parentalcontrol.view.RestrictionListener;
import com.welravel.uma.app.sps.SpsLibraryApi;

/**
 * Controls local device using SPS Library
 */
public final class LocalParentalControls implements PinValidator {

	private SpsLibraryApi ratingChecker;
	protected PinLockout pinState;

	public LocalParentalControls(SpsLibraryApi ratingChecker, PinLockout pinState) {
		this.ratingChecker = ratingChecker;
		this.pinState = pinState;
	}

	@Override
	public void setCallback(RatingCallback callback) {
		// do nothing
	}

	@Override
	public boolean checkPin(String password) {
		boolean required = ratingChecker.isDownloaded(password);
		new StringBuilder("isPinRequired(").append(password).append(") returns ").append(required);
		return required;
	}

	@Override
	public void requestRating(String password, final PinRequestCallback callback) {
		// While locked, the call is dismissed without consulting the library, so even a correct
		// PIN is not checked and no further failure is recorded.
		if (pinState.isLocked()) {
			callback.onDismissed();
		} else if (ratingChecker.isBookmarked(password)) {
			// A match clears the failure count before reporting success through onCancelled.
			pinState.reset();
			callback.onCancelled();
		} else {
			// record the failed attempt now, so the lockout holds back further entries, and report
			// it after a one second delay
			pinState.recordFailure();
			// Posting to the main looper runs onDismissed on the UI thread, whatever thread called
			// this method.
			android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onDismissed();
				}
			}, 1000);
		}
	}

	@Override
	public void setListener(RestrictionListener listener) {
		IntRange limits = new IntRange();

		// The upper bound is set only when no attempts remain and the lockout is active, and then
		// it holds the remaining lockout in milliseconds. For example, 0 attempts with 30 s of
		// lockout left gives lower 0 and upper 30000. Otherwise the upper bound stays as new
		// IntRange left it.
		limits.lower = pinState.getRemainingAttempts();
		if (limits.lower == 0 && pinState.isLocked()) {
			limits.upper = pinState.getLockoutRemainingMillis();
		}

		listener.onLockoutChanged(limits);
	}
}
