package com.welravel.uma.app.error22;

import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.ErrorEvent;
import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.events.ModelEvent;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.events.VideoParams;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.otto.Subscribe;

/**
 * An error event handler, assist in decoupling from domain error handling by dispatching to
 * the listener you pass to it.
 */
public final class ErrorEventHandler
{
    /**
     * The listener implementation.
     */
    private final ErrorListener listener;

    /**
     * Maps incoming events to error wrappers.
     */
    private final ErrorMapper errorMapper;

    /**
     * This will allow tracking of new errors events that require a dialog confirmation.
     * If one is being shown, then ignore all dialog errors.
     */
    public static boolean dialogShowing;

    /**
     * Event tracker for errors.
     */
    private final AnalyticsTracker eventTracker;

    /**
     * Default constructor.
     *
     * @param errorMapper mapper for error state generation
     * @param listener    the listener to call back on errors
     * @param eventTracker {@link AnalyticsTracker}
     */
    public ErrorEventHandler(final ErrorMapper errorMapper, final ErrorListener listener, final AnalyticsTracker eventTracker)
    {
        // The mapper and tracker are used on every event, so none of these should be null.
        this.errorMapper = errorMapper;
        this.listener = listener;
        this.eventTracker = eventTracker;
    }

    /**
     * Sideload errors go to the dialog but, unlike the other handlers, are not passed to the
     * tracker.
     */
    @Subscribe
    public final void onSideloadErrorEvent(final VideoParams event)
    {
        dispatchError(errorMapper.mapSideloadError(event));
    }

    @Subscribe
    public final void onRegistrationErrorEvent(final LoginRequest event)
    {
        final PlaybackErrorDialog errorWrapper = errorMapper.mapRegistrationError(event);
        dispatchError(errorWrapper);
        // Tracking runs after dispatch and happens even when the dialog was suppressed, so
        // analytics count errors that the user never saw.
        eventTracker.trackError(errorWrapper);
    }

    @Subscribe
    public final void onBookRecordingErrorEvent(final ModelEvent modelEvent)
    {
        final PlaybackErrorDialog errorWrapper = errorMapper.mapBookRecordingError(modelEvent);
        dispatchError(errorWrapper);
        eventTracker.trackError(errorWrapper);
    }

    /**
     * With a null error type the title stays at the wrapper's default; dispatchError reads
     * title.isEmpty(), so that default has to be non-null.
     */
    @Subscribe
    public final void onInternalAppError(final ErrorEvent event)
    {
        final PlaybackErrorDialog errorWrapper = new PlaybackErrorDialog();
        if (event.error != null)
        {
            errorWrapper.title = errorMapper.messageForErrorType(event.error);
        }
        dispatchError(errorWrapper);
        eventTracker.trackError(errorWrapper);
    }

    @Subscribe
    public final void onModuleError(final PlaybackErrorDialog errorWrapper)
    {
        // mapModuleError changes and returns the same wrapper it is given, so the event object
        // posted on the bus is changed too.
        final PlaybackErrorDialog dialog = errorMapper.mapModuleError(errorWrapper);
        dispatchError(dialog);
        eventTracker.trackError(dialog);
    }

    @Subscribe
    public final void onRestartError(final LoginCredentials event)
    {
        final PlaybackErrorDialog errorWrapper = errorMapper.mapRestartError(event);
        dispatchError(errorWrapper);
        eventTracker.trackError(errorWrapper);
    }

    /**
     * Any dialog button event clears the flag, whichever dialog it came from.
     */
    @Subscribe
    public final void onDialogDismissed(final DialogButtonEvent dialogButtonEvent)
    {
        dialogShowing = false;
    }

    /**
     * Passes the error to the listener unless a dialog is already showing.
     *
     * @param errorWrapper the error to show
     */
    private void dispatchError(final PlaybackErrorDialog errorWrapper)
    {
        // if we aren't already showing a dialog
        if (errorWrapper != null && !dialogShowing)
        {
            // An empty title stands for an error that has no message to show. The dialog is
            // skipped and the flag is left unchanged so that later errors can still appear. A null
            // title would throw here.
            if (!errorWrapper.title.isEmpty()) // if dialog can be shown
            {
                listener.onError(errorWrapper);
                // The flag is static and shared by every handler instance, so one showing dialog
                // blocks errors from all of them until a DialogButtonEvent arrives.
                dialogShowing = true;
            }
        }
    }
}
