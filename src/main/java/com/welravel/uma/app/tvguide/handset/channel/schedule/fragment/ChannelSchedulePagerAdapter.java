/*
 * Supplies one ChannelScheduleFragment page per channel to a ViewPager, and keeps a map from page
 * position to each page it has created and not yet destroyed. getItem creates a page and asks the
 * schedule presenter to load data around that position. destroyItem drops the page from the map,
 * so the bulk operations (genre filter, clearing, saving scroll positions) reach only live pages.
 * The page count is read from the channel list presenter once, at construction, and changes only
 * when a caller rewrites count and then calls notifyDataSetChanged.
 */
package com.welravel.uma.app.tvguide.handset.channel.schedule.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;

import java.util.Map;

public final class ChannelSchedulePagerAdapter extends FragmentStatePagerAdapter {

    private final ChannelSchedulePresenter presenter;
    /**
     * Package-visible so the owning fragment can re-read the channel list size when it resets
     * count.
     */
    final ChannelListPresenter channelPresenter;
    /**
     * Keyed by pager position, and holds only the pages between their getItem and destroyItem
     * calls.
     */
    final Map<Integer, ChannelScheduleFragment> pages;
    /**
     * Last genre passed to updateSchedule, null until the first call, so it can be applied again
     * later.
     */
    String genreFilter;
    int count;

    public ChannelSchedulePagerAdapter(FragmentManager fragmentManager, ChannelSchedulePresenter presenter, ChannelListPresenter channelPresenter) {
        super(fragmentManager);
        this.presenter = presenter;
        this.channelPresenter = channelPresenter;
        count = channelPresenter.getChannels().size();
        pages = new android.support.v4.util.ArrayMap<>();
    }

    @Override
    public final Fragment getItem(final int position) {
        ChannelScheduleFragment schedulePage = ChannelScheduleFragment.newInstance(position);
        // Each page the pager creates starts a presenter load around its own position.
        presenter.loadAround(position);
        pages.put(position, schedulePage);
        return schedulePage;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Without this removal, bulk updates would still reach fragments the pager has destroyed.
        pages.remove(position);
    }

    public final void updateSchedule(String genre) {
        genreFilter = genre;
        for (Map.Entry<Integer, ChannelScheduleFragment> entry : pages.entrySet()) {
            entry.getValue().updateSchedule(genre);
        }
    }

    /**
     * Empties the list of every live page, detaches its adapter and shows its progress state.
     */
    public final void clearPages() {
        for (Map.Entry<Integer, ChannelScheduleFragment> entry : pages.entrySet()) {
            ChannelScheduleFragment fragment = entry.getValue();
            // A page that has not bound an adapter yet skips the removal but still switches to its
            // progress state.
            if (fragment.adapter != null) {
                RecyclerView.Adapter adapter = fragment.adapter;
                int size = fragment.adapter.getItemCount();
                // Observers are told the whole range from 0 to the item count is gone before the
                // adapter is detached from the RecyclerView.
                adapter.notifyItemRangeRemoved(0, size);
                fragment.adapter = null;
                fragment.recyclerView.setAdapter(null);
            }
            fragment.showProgress();
        }
    }

    public final void saveScrollPositions() {
        for (Map.Entry<Integer, ChannelScheduleFragment> entry : pages.entrySet()) {
            entry.getValue().saveScrollPosition();
        }
    }
}
