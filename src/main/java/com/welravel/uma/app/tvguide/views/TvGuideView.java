/*
 * Screen contract for the TV guide: adding and removing programme cells, switching between
 * loading, error and empty states, showing dialogs built from a BaseDialogFragment builder, and
 * supplying the image loader and fragment manager.
 */
package com.welravel.uma.app.tvguide.views;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.host.ContextHost;
import com.welravel.uma.app.host.FragmentHost;
import com.welravel.uma.app.images.ProgrammeImageListener;
import com.welravel.uma.app.tvguide.ProgrammeViewModel;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public interface TvGuideView extends FragmentHost, ContextHost {
    void addCell(final ProgrammeViewModel cell);

    void removeCell(final ProgrammeViewModel cell);

    void showLoading();

    void hideLoading();

    FragmentManager getFragmentManager();

    void showDialog(final BaseDialogFragment.Builder b);

    ProgrammeImageListener getImageLoader();

    void showError();

    void showEmptyState();
}
