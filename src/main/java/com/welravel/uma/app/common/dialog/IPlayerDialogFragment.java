package com.welravel.uma.app.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.error22.ErrorEventHandler;
import com.welravel.uma.app.error22.ErrorListener;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.error22.ErrorWrapperException;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.restriction.RestrictionListener;
import com.welravel.uma.app.restriction.RestrictionManager;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Dialog fragment showing the iPlayer and error dialogs.
 */
public final class IPlayerDialogFragment extends InjectableFragment implements ErrorListener, RestrictionListener {
    private ErrorEventHandler iPlayerPresenter;

    @Inject
    protected ErrorMapper presenter;

    /**
     * Adds and commits this dialog fragment if it is not added yet.
     *
     * @param fragmentManager
     *        Manager to use
     */
    public static void showDialog(FragmentManager fragmentManager) {
        // The tag lookup keeps a second copy from being added when this is called again before the
        // first one is removed.
        if (fragmentManager.findFragmentByTag("DialogViewFragmentTag") == null) {
            // commit() commits the add transaction, so the fragment is attached on a later
            // main-thread pass rather than at once.
            fragmentManager.beginTransaction().add(new IPlayerDialogFragment(), "DialogViewFragmentTag").commit();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is set to be retained right after the superclass call, before any other setup.
        setRetainInstance(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        AppComponent appComponent;
        // The component comes from the activity when it provides one, otherwise from the
        // application's bootstrap component.
        if (getActivity() instanceof ComponentHost) {
            appComponent = ((ComponentHost) getActivity()).getAppComponent();
        } else {
            appComponent = ((UmaApplicationBase) getActivity().getApplication()).getBootstrapComponent();
        }
        // Injection must run before the handler is built, because the handler takes the injected
        // presenter.
        appComponent.injectCommon(this);
        iPlayerPresenter = new ErrorEventHandler(presenter, this, appComponent.getAnalyticsTracker());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Bus and restriction registration are paired with the teardown in onPause(), so events reach
        // this fragment only between these two calls.
        UmaApplicationBase.reregister(this);
        UmaApplicationBase.reregister(iPlayerPresenter);
        // Only one listener slot exists, so registering this fragment replaces any earlier
        // listener.
        RestrictionManager.getInstance(getContext()).listener = this;
    }

    @Override
    public final void onPause() {
        super.onPause();
        UmaApplicationBase.unregisterFromBus(this);
        UmaApplicationBase.unregisterFromBus(iPlayerPresenter);
        RestrictionManager.getInstance(getContext()).listener = null;
    }

    @Override
    public final void onStop() {
        // The static flag is cleared before teardown so a later error can show a dialog again.
        ErrorEventHandler.dialogShowing = false;
        super.onStop();
    }

    /**
     * Called when allowed; shows a dialog with a "don't tell me again" option.
     */
    @Override
    public final void onAllowed() {
        BaseDialogFragment
            .newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, "dialog_bbc_iplayer_dont_show_again")
            .setTitle(getActivity().getString(R.string.iplayer_not_permitted))
            .setLeftButtonText(getActivity().getString(R.string.iplayer_continue))
            .setRightButtonText(getActivity().getString(R.string.iplayer_dont_tell_me_again))
            .setBackgroundId(R.drawable.dialog_overlay)
            .build()
            .show(getFragmentManager(), "dialog_bbc_iplayer_dont_show_again");
    }

    /**
     * Called when restricted; shows a dialog with one button.
     *
     * @param responseCode
     *        the value passed on to the dialog
     */
    @Override
    public final void onRestricted(int responseCode) {
        // The response code is passed on as the overlay resource, so it must be a valid drawable
        // resource id.
        BaseDialogFragment
            .newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_bbc_iplayer_not_available")
            .setTitle(getActivity().getString(R.string.iplayer_not_permitted))
            .setLeftButtonText(getActivity().getString(R.string.iplayer_continue))
            .setBackgroundId(responseCode)
            .build()
            .show(getFragmentManager(), "dialog_bbc_iplayer_not_available");
    }

    @Subscribe
    public final void onDialogButtonClicked(DialogButtonEvent event) {
        String dialogTag = event.tag;
        // -2 is compared against the button id of the "don't tell me again" dialog. Button events
        // from other dialogs are ignored.
        if (dialogTag.equals("dialog_bbc_iplayer_dont_show_again") && event.buttonId == DialogInterface.BUTTON_NEGATIVE) {
            PreferenceStore.getInstance();
            PreferenceStore.putBoolean(getActivity(), "iplayer_dont_tell_again", true);
        }
    }

    @Override
    public final void onError(PlaybackErrorDialog event) {
        FragmentManager fragmentManager = getFragmentManager();
        BaseDialogFragment
            .newInstance(
                (event.negativeButtonTextRes != -1) ? BaseDialogFragment.DialogType.TWO_BUTTONS : BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE,
                event.errorMessage)
            .setTitle(event.title)
            .setLeftButtonText(UmaApplicationBase.getInstance().getString(event.positiveButtonTextRes))
            .setRightButtonText(event.negativeButtonTextRes != -1 ? UmaApplicationBase.getInstance().getString(event.negativeButtonTextRes) : null)
            .build()
            .show(fragmentManager, "dialog_error");
    }

    /**
     * Rethrows a {@link ErrorWrapperException} received on the bus.
     */
    @Subscribe
    public final void onBackgroundThreadException(final ErrorWrapperException event) {
        // Throwing from a bus handler puts the background failure on the thread that delivers the
        // event.
        throw event;
    }
}
