/*
 * Base RecyclerView holder that binds one collection cell and forwards clicks on its item view to
 * that cell's handleSelected. It also adds or removes a top padding on a view, with a view tag
 * recording whether the padding is applied, so repeated calls do not stack. Subclasses receive the
 * device info and branding through protected fields.
 */
package com.welravel.uma.app.common.collectionview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.branding.ApplicationBranding;

public class CellViewHolder<T extends CollectionCell> extends RecyclerView.ViewHolder implements View.OnClickListener
{
	private T cell;
	protected DeviceInfo navigator;
	protected ApplicationBranding branding;

	public CellViewHolder(final View view, final DeviceInfo navigator)
	{
		super(view);
		this.navigator = navigator;

		view.setOnClickListener(this);
	}

	public void setCell(T cell_)
	{
		this.cell = cell_;
	}

	/**
	 * Clicks before any cell is bound are ignored.
	 */
	@Override
	public void onClick(final View view)
	{
		if(this.cell != null)
		{
            this.cell.handleSelected(view);
		}
	}

	public void addTopPadding(final int paddingTop)
	{
        CellViewHolder.applyTopPadding(this.itemView, paddingTop, false);
    }

	/**
	 * paddingTop must equal the amount added earlier, since the holder does not store it.
	 */
	public void clearTopPadding(final int paddingTop)
	{
        CellViewHolder.removeTopPadding(this.itemView, paddingTop, false);
    }

	/**
	 * Acts only when the tag shows padding was applied, then clears the tag. For example, padding
	 * 24 with paddingTop 16 becomes 8. When adjustLayoutParams is true the layout height shrinks
	 * by the same amount.
	 */
	protected static void removeTopPadding(final View cellView, final int paddingTop, final boolean adjustLayoutParams)
	{
        if(cellView.getTag(R.id.has_set_top_padding) != null)
        {
            final int currentTopPadding = cellView.getPaddingTop();
	        final int newPadding = currentTopPadding - paddingTop;
	        cellView.setPadding(cellView.getPaddingLeft(), newPadding, cellView.getPaddingRight(), cellView.getPaddingBottom());
	        if(adjustLayoutParams)
	        {
		        final ViewGroup.LayoutParams params = cellView.getLayoutParams();
		        params.height -= paddingTop;
		        cellView.requestLayout();
	        }
            cellView.setTag(R.id.has_set_top_padding, null);
        }
    }

	/**
	 * The tag makes this idempotent: top padding 8 with paddingTop 16 becomes 24 on the first
	 * call, and a second call changes nothing until removeTopPadding clears the tag.
	 */
	protected static void applyTopPadding(final View cellView, final int paddingTop, final boolean adjustLayoutParams)
	{

        if(cellView.getTag(R.id.has_set_top_padding) == null)
        {
            final int currentTopPadding = cellView.getPaddingTop();
	        final int newPadding = currentTopPadding + paddingTop;
	        cellView.setPadding(cellView.getPaddingLeft(), newPadding, cellView.getPaddingRight(), cellView.getPaddingBottom());
	        if(adjustLayoutParams)
	        {
		        final ViewGroup.LayoutParams params = cellView.getLayoutParams();
		        params.height += paddingTop;
		        cellView.requestLayout();
	        }
            cellView.setTag(R.id.has_set_top_padding, true);
        }
    }

	public void setBranding(final ApplicationBranding branding)
	{
		this.branding = branding;
	}
}
