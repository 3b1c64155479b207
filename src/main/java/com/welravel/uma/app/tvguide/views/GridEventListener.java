/*
 * Callbacks from the guide grid's controls: scrolling, day and programme selection, the reminder,
 * series and recording options, refresh, and hiding the loading state.
 */
package com.welravel.uma.app.tvguide.views;

import com.welravel.uma.gridview.interfaces.GridProgramme;

public interface GridEventListener {
    void scrollToNow();

    void scrollToTop();

    void showReminders();

    void showSeriesOptions();

    void showRecordingOptions();

    void showDetails();

    void onDaySelected(int dayIndex);

    void onProgramSelected(GridProgramme programVO);

    void refreshGrid();

    void hideLoading();
}
