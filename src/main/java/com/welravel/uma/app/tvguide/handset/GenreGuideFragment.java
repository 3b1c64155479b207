/*
 * Shows TV guide content for one genre on handsets, handing programme actions to the presenter,
 * which it casts to HandsetGuideController. newInstance stores the genre under the "GENRE"
 * argument only when one is given, so a null genre leaves the fragment with no arguments.
 * Selecting a channel first sends a presenter message with "MESSAGE" set to 1 through
 * menuPresenter. It then opens a child-fragment transaction and lets the controller show that
 * channel's schedule in it.
 */
package com.welravel.uma.app.tvguide.handset;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.tvguide.grid.TvGuideContentFragment;
import com.welravel.uma.app.tvguide.grid.TvGuideView;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;

public final class GenreGuideFragment extends TvGuideContentFragment implements TvGuideView {
    public static GenreGuideFragment newInstance(ServiceGenre genre) {
        GenreGuideFragment fragment = new GenreGuideFragment();

        if (genre != null) {
            Bundle args = new Bundle();

            args.putSerializable("GENRE", genre);

            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public final void onResume() {
        super.onResume();

        crashReporter.log(presenter);
    }

    @Override
    public final void onPause() {
        super.onPause();

        crashReporter.logWarning(presenter);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toggle is hidden once the view exists, and showWatchNowToggle is empty, so this
        // fragment never shows it again.
        hideWatchNowToggle();
    }

    @Override
    public final void showWatchNowToggle() {
    }

    @Override
    public final void setProgrammeSelection(GridChannel channel) {
        Bundle message = new Bundle();

        message.putInt("MESSAGE", 1);

        menuPresenter.sendPresenterMessage(message);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        ((HandsetGuideController) presenter).showChannelSchedule(channel, transaction);
    }

    @Override
    public final void setGridSetup(GridProgramme grid) {
        ((HandsetGuideController) presenter).setView(grid);
    }
}
