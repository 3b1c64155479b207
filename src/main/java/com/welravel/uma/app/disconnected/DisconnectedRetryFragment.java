/*
 * Disconnected screen whose negative button becomes a retry control: it clears gateway status and
 * starts a box search, and it swaps with a progress bar while a search runs. boxTypeChecker is
 * injected in onAttach, and the progress bar is looked up after the parent builds the view. Button
 * or spinner is chosen from the service's current search state and from discovery events that the
 * presenter forwards. The offline flag in the arguments switches the message to a no-internet text
 * and shows the downloads button.
 */
package com.welravel.uma.app.disconnected;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.di.disconnected.AppInjector;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

import javax.inject.Inject;

/**
 * Extension of DisconnectedFragment.
 * Upon clicking "retry" it will show a progress bar.
 */
public final class DisconnectedRetryFragment extends DisconnectedFragment {

    /**
     * Dereferenced by the retry click handler.
     */
    @Inject
    protected BoxTypeChecker boxTypeChecker;

    /**
     * Null until onCreateView finds it.
     */
    private View progressBar;

    /**
     * The opposite of showProgressBar, so at most one of the two is shown. INVISIBLE keeps the
     * layout space, so the screen does not shift.
     */
    private void showRetryButton() {
        negativeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    final void showProgressBar() {
        negativeButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so the dependencies are in place before any click can happen.
        AppInjector.builder()
                .applicationComponent(getNavComponent())
                .build()
                .inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup viewGroup,
                        Bundle savedInstanceState) {
        // The parent inflates the layout and wires the positive button; the progress bar is looked
        // up in that same layout.
        View root = super.onCreateView(inflater, viewGroup, savedInstanceState);
        progressBar = root.findViewById(R.id.negative_progress_bar_id);
        return root;
    }

    @Override
    public final void showNoBoxOutOfRange() {
        // The parent sets the texts and makes the negative button visible; the lines below restyle
        // it and give it a retry action.
        super.showNoBoxOutOfRange();
        final String retry = getString(R.string.disconnected_retry);
        negativeButton.setText(retry);
        Drawable selector = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.transparent_button_selector);
        negativeButton.setBackground(selector);
        negativeButton.setContentDescription(retry);
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Clears the stored gateway status before a new search begins.
                boxTypeChecker.gatewayStatus.clear();

                showProgressBar();
                // Looked up at click time; the search starts only when a service exists.
                SkyQService service = SkyQUmaApplication.getInstance().skyQService;
                if (service != null) {
                    service.startSearch(2);
                }
            }
        });

        Bundle extras = getArguments();

        // The offline case replaces the message set by the parent.
        if (extras.getBoolean("offline_screen")) {
            messageText.setText(R.string.connection_dialog_no_internet);
            positiveButton.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        // Reopening the screen during a running search shows the spinner instead of the retry
        // button.
        SkyQService service = SkyQUmaApplication.getInstance().skyQService;
        if (service != null && service.state == DiscoveryEvent.SearchState.SEARCHING) {
            showProgressBar();
        } else {
            showRetryButton();
        }
    }

    @Override
    public final void handleDiscovery(DiscoveryEvent discoveryEvent) {
        // A finished search wins over searching; an event that is neither leaves both views
        // unchanged.
        if (discoveryEvent.isFinishedSearch()) {
            showRetryButton();
        } else if (discoveryEvent.isSearching()) {
            showProgressBar();
        }
    }
}
