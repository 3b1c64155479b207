/*
 * Holds the digits typed on the PIN keypad and turns PIN check results into texts for a
 * RestrictionView, while asking the RestrictionSettings model whether a PIN is needed. The keypad
 * view calls appendDigit, showInvalid, reset and hide; the fourth digit sends the PIN to the
 * PinDialog listener, and the result comes back through onPinResult, which sets error or title
 * texts and clears the digits. view and listener are public fields that must be set before these
 * calls. A refresh task that reschedules itself runs on the main-looper handler, timed by the
 * model's unblock time.
 */
package com.welravel.uma.app.parentalcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.welravel.skyq.R;
import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.parentalcontrol.view.PinDialog;
import com.welravel.uma.app.parentalcontrol.view.PinKeypad;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.Calendar;

public final class PinEntryPresenter implements PinKeypad {

    /**
     * Handles updating the PIN screen, i.e. switching titles when session watershed passes.
     */
    public final Runnable refreshTask = new PinRefreshTask(this);

    /**
     * view and listener are assigned from outside; PinRefreshTask reads model, listener and paused
     * directly.
     */
    public RestrictionView view;
    public RestrictionSettings model;
    public PinDialog listener;
    /**
     * Null means no unlock has been recorded, which lets isTimeValid pass.
     */
    public Calendar unlockTime;
    public Handler handler;
    public boolean paused;
    public CalendarProvider clock;

    private Context context;
    /**
     * Holds up to four digits typed so far; resetPinEntry replaces the builder, while hide empties
     * it in place.
     */
    StringBuilder enteredPin;

    public PinEntryPresenter(final Context context, final RestrictionSettings model, CalendarProvider calendarProvider) {
        this.clock = calendarProvider;
        this.context = context;
        this.model = model;
        this.enteredPin = new StringBuilder();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public PlaybackMode getMode() {
        return model.getPlaybackMode();
    }

    public void setMode(final PlaybackMode mode) {
        model.setPlaybackMode(mode);
    }

    /**
     * Passes the value to the model as a viewing restriction code; RatingAccessPolicy parses it
     * into its current rating.
     */
    public void setSettingValue(final String pin) {
        model.setViewingRestrictionCode(pin);
    }

    /**
     * Both the time check and the policy must pass: true means the current rating needs the PIN
     * now (no unlock within the policy's window, and the policy restricts the rating).
     */
    public boolean isUnlocked() {
        return isTimeValid() && model.isSideloadAllowed();
    }

    public boolean isTimeValid() {
        // The model receives the current time before the check. With no unlockTime the check
        // passes; otherwise the model decides from unlockTime's milliseconds.
        model.setBlockedUntil(clock.now());
        return unlockTime == null || model.isBlockedAt(unlockTime.getTimeInMillis());
    }

    @Override
    public void reset() {
        // Reached from the dialog's cancel text and from onCancel.
        listener.onSuccess();
    }

    @Override
    public void showInvalid() {
        // Does nothing when no digits are entered. Otherwise it removes the last digit, redraws
        // the boxes and keeps delete enabled only while digits remain.
        if (this.enteredPin.length() > 0) {
            this.enteredPin.deleteCharAt(this.enteredPin.length() - 1);
            view.setSubtitle(this.enteredPin.toString());
            view.setProgressVisible(this.enteredPin.length() > 0);
        }
    }

    @Override
    public void hide() {
        // Called on every dialog dismissal; the listener is told before the digits are cleared.
        listener.onFailure();
        this.enteredPin.setLength(0);
    }

    @Override
    public void appendDigit(final char digit) {
        // A fifth digit is ignored, and delete is enabled after every accepted digit.
        if (this.enteredPin.length() < 4) {
            this.enteredPin.append(digit);
            view.setSubtitle(this.enteredPin.toString());
            view.setProgressVisible(this.enteredPin.length() <= 4);
            // Submission is posted to a new Handler on the calling thread's looper, so it runs
            // after the current click returns. The runnable reads the enteredPin field only when
            // it runs.
            if (this.enteredPin.length() == 4) {
                // Submit the completed PIN
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.showMessage(enteredPin.toString());
                    }
                });
            }
        }
    }

    public void onPinResult(final int triesLeft, final int blockedSeconds, final boolean invalidCode) {
        // triesLeft 0 is tested first, so a blocked PIN shows the blocked texts even when the code
        // was also invalid.
        if (triesLeft == 0) {
            view.setEnabled(true);
            // Whole minutes, rounded down: 150 s gives (150 - 30) / 60 = 2 minutes, while 45 s
            // gives 0, so the hint shows 45 seconds instead.
            final int blockedMinutes = (blockedSeconds - (blockedSeconds % 60)) / 60;
            final Resources resources = context.getResources();
            view.showError(discernPinText(R.string.pin_error_pin_blocked_ott, R.string.pin_error_pin_blocked));
            view.setButtonLabel(discernPinText(R.string.pin_error_sky_go_pin, R.string.pin_error_sky_q_box_pin));
            resetPinEntry();
            if (blockedMinutes > 0) {
                view.setHint(resources.getString(R.string.pin_error_try_again_format, blockedMinutes,
                        resources.getQuantityString(R.plurals.minutes, blockedMinutes)));
            } else {
                view.setHint(resources.getString(R.string.pin_error_try_again_format, blockedSeconds,
                        resources.getQuantityString(R.plurals.seconds, blockedSeconds)));
            }
        } else if (invalidCode) {
            view.setEnabled(true);
            // The three OTT modes get the OTT error and label and every other mode gets the box
            // wording; both hints are overwritten just below.
            switch (model.getPlaybackMode()) {
                case OTT_LINEAR_PLAYBACK:
                case OTT_DOWNLOAD_INITIATE:
                case OTT_DOWNLOAD_PLAYBACK:
                    view.showError(context.getString(R.string.pin_error_skygo_invalid_pin_line1));
                    view.setButtonLabel(context.getString(R.string.pin_error_sky_go_pin));
                    break;
                default:
                    view.showError(context.getString(R.string.pin_error_invalid_pin_line1));
                    view.setHint(null);
                    view.setButtonLabel(context.getString(R.string.pin_error_sky_q_box_pin));
                    break;
            }
            if (triesLeft == -1) {
                view.setHint(context.getString(R.string.pin_error_skygo_invalid_pin_line2));
            } else {
                // The attempt number is 4 - triesLeft: 2 tries left gives attempt 2, and 1 gives
                // attempt 3.
                view.setHint(context.getString(R.string.pin_error_invalid_pin_line2, 3 - triesLeft + 1));
            }
            resetPinEntry();
        } else if (triesLeft == -1) {
            view.setEnabled(false);
            view.showTitle(getPinTitle());
            view.showMessage("");
        } else {
            // Capped at 3: triesLeft 2 gives 2 and triesLeft 1 gives 3. With 3 or more tries left,
            // no attempt message is shown and the digits are kept.
            final int attempt = Math.min(3 - triesLeft + 1, 3);
            String message = getPinTitle();
            view.setEnabled(false);
            view.showMessage("");
            if (triesLeft < 3) {
                // Phones keep the plain title and show the attempt in the subtitle; other devices
                // put the attempt into the title itself.
                if (view.isPinVisible()) {
                    view.showMessage(context.getString(R.string.pin_error_invalid_pin_line2, attempt));
                } else {
                    message = discernPinText(context.getString(R.string.pin_title_skygo_invalid_pin, attempt),
                            context.getString(R.string.pin_title_tv_invalid_pin, attempt));
                }
                resetPinEntry();
            }
            view.showTitle(message);
        }

        // Every mode except NORMAL_PLAYBACK turns on the dialog's mandatory-link flag, and the
        // announcement then reads the current error lines.
        view.setCancelable(model.getPlaybackMode() != PlaybackMode.NORMAL_PLAYBACK);
        view.showPinScreen();
    }

    private String getPinTitle() {
        return discernPinText(R.string.pin_title_skygo, R.string.pin_title_tv);
    }

    private String discernPinText(int skyGoId, int skyQId) {
        String message = discernPinText(context.getString(skyGoId), context.getString(skyQId));
        return message;
    }

    /**
     * The three OTT modes pick the first text; any other mode, NORMAL_PLAYBACK included, picks the
     * second.
     */
    private String discernPinText(String skyGo, String skyQ) {
        String outVal = skyQ;
        switch (model.getPlaybackMode()) {
            case OTT_LINEAR_PLAYBACK:
            case OTT_DOWNLOAD_INITIATE:
            case OTT_DOWNLOAD_PLAYBACK:
                outVal = skyGo;
        }
        return outVal;
    }

    public void resetPinEntry() {
        view.setSubtitle("");
        this.enteredPin = new StringBuilder();
        view.setProgressVisible(false);
    }

    public void scheduleRefresh() {
        // The delay is the model's getUnblockTime in milliseconds. Removing the task first keeps
        // at most one refresh pending on this handler, and PinRefreshTask calls back here after
        // each run, so the refresh repeats.
        final long delay = model.getUnblockTime();
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.postDelayed(this.refreshTask, delay);
    }

    public boolean isLockRequired() {
        return model.isPinRequired();
    }
}
