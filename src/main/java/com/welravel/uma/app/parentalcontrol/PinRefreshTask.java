package com.welravel.uma.app.parentalcontrol;

/**
 * Refreshes the PIN screen unless the presenter is paused, then schedules
 * the next refresh.
 *
 */
final class PinRefreshTask implements Runnable {
    private final PinEntryPresenter presenter;

    PinRefreshTask(final PinEntryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final PinEntryPresenter target = this.presenter;
        // When paused, the title is not refreshed, but rescheduling still happens, so the loop
        // keeps running.
        if (!target.paused) {
            final String requestedPin = target.model.getPin();
            if (requestedPin != null) {
                target.listener.showTitle(requestedPin);
            }
        }
        // Each run reschedules itself for the next unblock time, so the task repeats indefinitely.
        target.scheduleRefresh();
    }
}
