/*
 * Binds a ScheduleCell into a row that shows a scheduled date/time and a channel name on top of
 * the ProgrammeViewHolder content. The row is always focusable but never clickable. reset blanks
 * both texts, setCell fills them from the cell, and updateVisibility then hides whichever is
 * empty. Both setCell overloads cast to ScheduleCell, so another cell type throws
 * ClassCastException.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;

public final class ScheduleCellViewHolder extends ProgrammeViewHolder
{
    private final TextView datetimeView;
    private final TextView channelNameView;

	public ScheduleCellViewHolder(final View view, final DeviceInfo deviceInfo)
	{
		super(view, deviceInfo);
		view.setClickable(false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		this.datetimeView = (TextView) view.findViewById(R.id.collection_cell_scheduled_datetime);
		this.channelNameView = (TextView) view.findViewById(R.id.collection_cell_channel_name);
	}

	@Override
	public final void reset()
	{
		super.reset();

		// Passing null blanks the text and content description; each view is skipped when the
		// layout lacks it.
		this.bindTitle(null);
		this.setChannelNameText(null);
	}

    @Override
    public final void updateVisibility()
    {
        super.updateVisibility();

        hideIfEmpty(this.datetimeView);
        hideIfEmpty(this.channelNameView);
    }

    /**
     * Despite its name this writes the scheduled date/time, not the programme title.
     */
    private void bindTitle(final String scheduledDatetime)
    {
        if(this.datetimeView != null)
        {
            this.datetimeView.setText(scheduledDatetime);
            this.datetimeView.setContentDescription(scheduledDatetime);
        }
    }

    private void setChannelNameText(final String channelName)
    {
        if(this.channelNameView != null)
        {
            this.channelNameView.setText(channelName);
            this.channelNameView.setContentDescription(channelName);
        }
    }

    private void bindSchedule(final ScheduleCell cell)
	{
		super.setCell(cell);

		bindTitle(cell.scheduledDatetime);
		setChannelNameText(cell.channelName);
	}

    public final void setCell(final CollectionCell cell)
	{
		this.bindSchedule((ScheduleCell) cell);
	}

    @Override
	public final void setCell(final BaseCell cell)
	{
		this.bindSchedule((ScheduleCell) cell);
	}
}
