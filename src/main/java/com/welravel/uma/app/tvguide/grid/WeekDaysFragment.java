/*
 * Renders a row of tappable week-day labels for the TV guide and keeps their look in step with a
 * WeekDaySelector presenter. onCreate must run first, because it injects the presenter, crash
 * reporter and leak watcher through the parent fragment's component. onCreateView then finds the
 * label container and reads the selected and unselected fonts. bindData points the presenter at
 * this view and at a WeekDayListener and asks it to populate days. setWeekDays builds the labels
 * on its first call and only restyles them on later calls, and a tap on a label runs
 * selectWeekDay, which updates the presenter, notifies the listener and logs a refresh event.
 */
package com.welravel.uma.app.tvguide.grid;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.welravel.uma.app.tvguide.TvGuideRefreshEvent;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.app.tvguide.views.WeekDaysView;

import java.util.List;

import javax.inject.Inject;

public final class WeekDaysFragment
        extends BaseTvGuideFragment
        implements WeekDaysView {
    /**
     * Holds one label per day and is only assigned in onCreateView, so setWeekDays must not run
     * before the view exists.
     */
    private ViewGroup weekDayContainer;

    @Inject
    protected WeekDaySelector presenter;
    @Inject
    protected CrashReporter crashReporter;
    @Inject
    protected com.squareup.leakcanary.RefWatcher refWatcher;
    /**
     * Sizes are stored in dp, the pixel dimension divided by density, because styleWeekDay applies
     * them with COMPLEX_UNIT_DIP.
     */
    private String selectedTypeface;
    private float selectedTextSize;
    private String unselectedTypeface;
    private float unselectedTextSize;

    @Override
    protected final void bindData(Object data) {
        // A null data value passes this cast, but any object that is not a WeekDayListener throws
        // ClassCastException here.
        WeekDayListener dateSource = (WeekDayListener) data;
        presenter.guideView = this;
        presenter.dateSource = dateSource;

        // With no date source, the presenter still points at this view, but no days are populated.
        if (dateSource != null) {
            presenter.populateDays();
        }
    }

    public static WeekDaysFragment newInstance() {
        return new WeekDaysFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ComponentProvider) getParentFragment()).component().injectWeekDays(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tvguide_week_days, container, false);

        weekDayContainer = (ViewGroup) view.findViewById(R.id.tvguide_week_day_layout);
        Resources r = getResources();
        float density = r.getDisplayMetrics().density;

        // text size and typeface of the selected and the unselected day labels
        int[] attrs = new int[] {
                android.R.attr.textSize,
                R.attr.typeface
        };
        TypedArray selected = getActivity().obtainStyledAttributes(R.style.SkyFont2, attrs);
        // For example, a 48px size at density 3.0 is stored as 16 and applied as 16dp, which
        // renders at 48px again; a missing attribute yields 0.
        selectedTextSize = selected.getDimension(0, 0) / density;
        // getString returns null when the style has no typeface, and styleWeekDay then skips font
        // changes entirely.
        selectedTypeface = selected.getString(1);
        // Values were copied into fields before recycling, so the TypedArray is not touched
        // afterwards.
        selected.recycle();

        TypedArray unselected = getActivity().obtainStyledAttributes(R.style.SkyFont3, attrs);
        unselectedTextSize = unselected.getDimension(0, 0) / density;
        unselectedTypeface = unselected.getString(1);
        unselected.recycle();

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the leak watcher so it can report if the instance is
        // still retained.
        refWatcher.watch(this);
    }

    @Override
    public final void setWeekDays(List<WeekDayVO> weekDayList) {
        // An empty container marks the first call, which builds the labels; later calls reuse the
        // existing ones.
        if (weekDayContainer.getChildCount() == 0) {
            // day and dayView are final so the click listener below can capture them.
            for (final WeekDayVO day : weekDayList) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final SkyFontTextView dayView = (SkyFontTextView) inflater.inflate(
                        R.layout.tvguide_week_day_item, weekDayContainer, false);

                dayView.setText(day.key);
                // A day that is not visible is shown disabled rather than left out, which keeps
                // child indexes aligned with list positions.
                dayView.setEnabled(day.visible);
                dayView.setContentDescription(day.shortLabel);
                styleWeekDay(dayView, day.selected);
                // Selection runs before the spoken announcement, so the announcement follows the
                // state change.
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectWeekDay(day);
                        String text = getString(
                                R.string.accessibility_selected_weekday_format,
                                day.shortLabel);
                        dayView.announceForAccessibility(text);
                    }
                });
                weekDayContainer.addView(dayView);
            }
        } else {
            // Restyling matches labels to days by index, so the list must have at least as many
            // entries as there are labels; text and enabled state are not refreshed here.
            for (int i = 0; i < weekDayContainer.getChildCount(); i++) {
                WeekDayVO day = weekDayList.get(i);
                SkyFontTextView view = (SkyFontTextView) weekDayContainer.getChildAt(i);
                styleWeekDay(view, day.selected);
            }
        }
    }

    public final void selectWeekDay(WeekDayVO day) {
        // presenter.selectedDay must be non-null here; tapping the already selected day does
        // nothing, including no logging.
        if (!presenter.selectedDay.equals(day)) {
            WeekDaySelector selector = presenter;
            if (!selector.selectedDay.equals(day)) {
                selector.selectDay(day);
                // The listener is optional; without one, the presenter's selection still changes.
                if (selector.dateSource != null) {
                    selector.dateSource.onWeekDayChanged();
                }
            }
            // Logged only when the tapped day differs from the current selection.
            crashReporter.logError(new TvGuideRefreshEvent(1));
        }
    }

    private void styleWeekDay(SkyFontTextView view, boolean selected) {
        view.setSelected(selected);
        // The selected label is made unclickable, so only other days can trigger selectWeekDay.
        view.setClickable(!selected);
        // Fonts and sizes change only when both typefaces were found; otherwise the layout's own
        // font stays and only the selected state changes.
        if (selectedTypeface != null && unselectedTypeface != null) {
            if (selected) {
                view.applyFont(getActivity(), selectedTypeface);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
            } else {
                view.applyFont(getActivity(), unselectedTypeface);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unselectedTextSize);
            }
        }
    }

    public final WeekDayVO getSelectedDay() {
        return presenter.selectedDay;
    }

    /**
     * Re-applies the current day through the presenter without notifying the listener or logging,
     * unlike selectWeekDay.
     */
    public final void reselectDay() {
        presenter.selectDay(presenter.selectedDay);
    }

    public final List<WeekDayVO> getWeekDays() {
        return presenter.days;
    }
}
