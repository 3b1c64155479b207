/*
 * A fragment with no UI that lets an activity show box connectivity dialogs. It hands the shared
 * ConnectivityNavigator its activity and a weak reference back to the fragment. While the fragment
 * is resumed, it and the app-wide ConnectivityPresenter are registered on the event bus. A
 * BoxDialogEvent dialog is shown on the main thread after the previous one is dismissed, and a
 * completed box sync dismisses the current one. Pausing unregisters both and drops any dialog
 * still queued.
 */
package com.welravel.uma.app.connectivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public final class BoxConnectivityFragment extends InjectableFragment implements BoxConnectivityView {

    @Inject protected ConnectivityNavigator presenter;
    @Inject protected Context context;
    @Inject protected AppFeatures appFeatures;
    @Inject protected BuildInfo commonState;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BoxConnectivityFragment getOrCreate(final FragmentManager supportFragmentManager) {
        // Looks the fragment up by a fixed tag, so repeated calls on one FragmentManager reuse it;
        // commitNow makes a new one findable by the next call at once.
        BoxConnectivityFragment boxFragment = (BoxConnectivityFragment) supportFragmentManager.findFragmentByTag("BoxConnectivityViewFragmentTag");
        if(boxFragment == null) {
            boxFragment = new BoxConnectivityFragment();
            supportFragmentManager.beginTransaction().add(boxFragment, "BoxConnectivityViewFragmentTag").commitNow();
        }
        return boxFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the hosting activity implements ComponentHost. Injection must run before the
        // presenter fields below are set, since it supplies presenter.
        ComponentHost component = (ComponentHost) getActivity();
        component.getAppComponent().inject(this);
        presenter.activity = getActivity();
        presenter.fragment = new WeakReference<>(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        UmaApplicationBase.reregister(this);
        // getConnectivityPresenter also points the shared presenter at this fragment's navigator
        // before registering it.
        UmaApplicationBase.reregister(getConnectivityPresenter());
    }

    @Override
    public final void onPause() {
        UmaApplicationBase.unregisterFromBus(getConnectivityPresenter());
        UmaApplicationBase.unregisterFromBus(this);
        // Passing null removes every queued callback and message on this handler, so no dialog
        // runnable fires on a paused fragment.
        mainHandler.removeCallbacksAndMessages(null); // prevent delayed tasks from executing
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the activity so the navigator keeps no destroyed activity; navigateBack and
        // showDefaultView then do nothing.
        presenter.activity = null;
    }

    @com.squareup.otto.Subscribe
    public final void onBoxConnectivityDialogEvent(final BoxDialogEvent boxDialogEvent) {
        final BaseDialogFragment dialog = boxDialogEvent.dialog;
        final String tag = boxDialogEvent.tag;

        if (dialog != null && tag != null) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    // dismiss previous dialog
                    presenter.dismissDialogNow();
                    ConnectivityNavigator navigator = presenter;
                    BaseDialogFragment baseDialogFragment = dialog;
                    String dialogTag = tag;
                    FragmentManager fragmentManager = getFragmentManager();
                    navigator.dialog = new WeakReference<>(baseDialogFragment);
                    baseDialogFragment.show(fragmentManager, dialogTag);
                }
            };
            // Posting defers the show to the main looper. The navigator's weak reference is set
            // before show, so isDialogShowing and later dismissals find this dialog.
            mainHandler.post(runnable);
        }
    }

    @com.squareup.otto.Subscribe
    public final void onSyncEvent(BoxSyncEvent boxSyncEvent) {
        // Only COMPLETED closes the dialog; other sync states leave it showing.
        if (boxSyncEvent.syncState.equals(BoxSyncEvent.SyncState.COMPLETED)) {
            presenter.dismissDialogNow();
        }
    }

    @Override
    public final boolean hasDialogShowing() {
        return presenter.isDialogShowing();
    }

    @Override
    public final void dismissDialog() {
        presenter.dismissDialogNow();
    }

    /**
     * Returns the app-wide connectivity presenter, bound to this fragment's navigator.
     */
    private ConnectivityPresenter getConnectivityPresenter() {
        ConnectivityPresenter uiComponentHandle = UmaApplicationBase.getInstance().getUiComponentHandle();
        uiComponentHandle.setPresenter(presenter);
        return uiComponentHandle;
    }

    @Override
    public final void startPresenter() {
        getConnectivityPresenter().start();
    }

    @Override
    public final void stopPresenter() {
        getConnectivityPresenter().stop();
    }

    @Override
    public final boolean onBackPressed() {
        // if a dialog is showing, consume back button press
        return presenter.isDialogShowing();
    }

    public final void forceOfflineDialog() {
        // Shows nothing unless the fragment is attached and resumed, so a call from the navigator
        // while paused is dropped.
        if (getActivity() != null && isAdded() && isResumed()) {
            presenter.dismissDialogNow();

            BaseDialogFragment dialog = BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_force_offline")
                    .setTitle(getString(R.string.bootstrap_config_expired_error_title))
                    .setText(getString(R.string.bootstrap_config_expired_error_message))
                    .setLeftButtonText(getString(R.string.disconnected_go_to_downloads)).build();

            // This dialog is shown directly and not stored in the navigator's weak reference, so
            // isDialogShowing and dismissDialogNow do not see it.
            dialog.show(getFragmentManager(), "dialog_force_offline");
        }
    }
}
