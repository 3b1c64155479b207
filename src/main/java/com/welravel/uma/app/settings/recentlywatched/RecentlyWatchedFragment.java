/*
 * Screen that shows the recently watched list, with a ViewFlipper switching between the list and
 * an error message. The injected adapter and loader are wired into a presenter in onCreate.
 * onCreateView binds the adapter to the list and starts a load, and its results come back through
 * the presenter to showItems or showError. The flipper shows its first child until one of those
 * methods picks child 1 or child 2.
 */
package com.welravel.uma.app.settings.recentlywatched;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.view.SkyListView;
import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;

import java.util.List;

import javax.inject.Inject;

public final class RecentlyWatchedFragment extends UmaContentFragment implements
        RecentlyWatchedView {

    @Inject protected DeviceInfo deviceInfo;
    @Inject protected RecentlyWatchedAdapter adapter;
    @Inject protected RecentlyWatchedLoader loader;

    private RecentlyWatchedPresenter presenter;
    private ViewFlipper flipper;
    private SkyFontTextView errorMessage;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ComponentHost)getActivity()).getApplicationComponent().inject(this);

        // The presenter needs loader, so this must follow the injection above; onCreateView relies
        // on the presenter being set.
        presenter = new RecentlyWatchedPresenter(this, loader);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings_recently_watched, container, false);
        // The top padding grows by deviceInfo.value.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + deviceInfo.value,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
        flipper = (ViewFlipper) view.findViewById(R.id.recentlywatched_flipper);

        final SkyListView list = (SkyListView) view.findViewById(R.id.recently_watched_list);
        list.setAdapter(adapter);
        errorMessage = (SkyFontTextView) view.findViewById(R.id.recentlywatched_error_message);

        // A new load starts each time the view is created.
        presenter.loader.load(presenter);
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so this injection comes first and the application
        // component injection in onCreate follows it.
        getNavComponent().inject(this);
    }

    @Override
    public void showItems(final List<ContentDetails> items) {
        final RecentlyWatchedAdapter adapter = this.adapter;
        // The list is replaced as a whole rather than merged, and the notify call makes the list
        // redraw.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        flipper.setDisplayedChild(2);
    }

    @Override
    public void showError(final int resMessage) {
        // Child 1 holds the error text and child 2 holds the list.
        flipper.setDisplayedChild(1);
        errorMessage.setText(resMessage);
    }
}
