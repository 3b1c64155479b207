/*
 * Rail layout that puts a row of genre tabs and an error message view beside the inherited
 * collection list. setItems rebuilds the tabs from a genre list and tags each tab with its genre.
 * Selecting a tab hands that genre to the OnNowRail holder given through
 * setTabbedCollectionsViewHolder, so the holder must be set before tabs are added. The loading,
 * content and error states toggle the error view alongside the parent's own state handling, and
 * clear empties the inherited adapter. The child views are found in onFinishInflate, so the other
 * methods work only after inflation.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.homepage.rail.RailCollectionLayout;
import com.welravel.uma.utils.Strings;

import java.util.List;

public class OnNowCollectionLayout extends RailCollectionLayout implements TabLayout.OnTabSelectedListener, OnNowView<ServiceGenre, CollectionCell> {
    private TabLayout tabLayout;
    private OnNowRail tabbedHolder;
    private SkyFontTextView errorMessageView;

    public OnNowCollectionLayout(Context context) {
        this(context, null);
    }

    public OnNowCollectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnNowCollectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnNowCollectionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views are looked up only here; until inflation finishes they are null and setItems
        // or showError would throw.
        this.errorMessageView = (SkyFontTextView) findViewById(R.id.error_message);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    @Override
    public final void setItems(List<ServiceGenre> genres) {
        if (genres != null) {
            // Removing the old tabs first makes a repeated call replace the tab row instead of
            // appending a second set.
            tabLayout.removeAllTabs();
            // Registered before any tab is added, so selecting the first tab during addTab already
            // reaches onTabSelected and tells the holder about the first genre.
            tabLayout.addOnTabSelectedListener(this);

            for (int i = 0; i < genres.size(); i++) {
                ServiceGenre genre = genres.get(i);
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.home_on_now_tab, tabLayout, false);
                // the first tab gets the general start padding
                if (i == 0) {
                    // Only the first tab's left padding is replaced, by the home_general_padding
                    // dimension cast from float pixels to int; top, right and bottom keep their
                    // inflated values.
                    tabView.setPadding((int) getResources().getDimension(R.dimen.home_general_padding),
                            tabView.getPaddingTop(), tabView.getPaddingRight(), tabView.getPaddingBottom());
                }
                ((TextView) tabView.findViewById(R.id.title)).setText(genre.getMenuItemTitle());
                TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
                // The tag carries the genre back to onTabSelected, which casts it to ServiceGenre.
                tab.setTag(genre);
                // Passing i == 0 selects only the first tab; with three genres, tab 0 starts
                // selected and tabs 1 and 2 do not.
                tabLayout.addTab(tab, i == 0);
            }
        }
    }

    @Override
    public void setTabbedCollectionsViewHolder(OnNowRail onNowRailViewHolder) {
        this.tabbedHolder = onNowRailViewHolder;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ServiceGenre serviceGenre = (ServiceGenre) tab.getTag();
        // Needs tabbedHolder to be set beforehand, because a null holder throws
        // NullPointerException here.
        tabbedHolder.updateMenuItem(serviceGenre, false);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void showError(String errorMessage) {
        setErrorVisible(true);

        // The view is shown in every case, but a null or empty message keeps whatever text it
        // already had.
        if (!Strings.isNullOrEmpty(errorMessage)) {
            errorMessageView.setText(errorMessage);
        }
    }

    @Override
    public final void showLoading() {
        super.showLoading();
        setErrorVisible(false);
    }

    @Override
    public final void showContent() {
        super.showContent();
        setErrorVisible(false);
    }

    @Override
    public final void clear() {
        // Scroll is reset even when the list is already empty; the adapter is notified only when
        // items were actually removed.
        recyclerView.setScrollX(0);
        if (!adapter.items.isEmpty()) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void setErrorVisible(boolean shouldShowError) {
        // Only GONE and VISIBLE are switched between; a view left INVISIBLE is not changed by
        // either call.
        if (shouldShowError && errorMessageView.getVisibility() == GONE) {
            errorMessageView.setVisibility(VISIBLE);
        } else if (!shouldShowError && errorMessageView.getVisibility() == VISIBLE) {
            errorMessageView.setVisibility(GONE);
        }
    }
}
