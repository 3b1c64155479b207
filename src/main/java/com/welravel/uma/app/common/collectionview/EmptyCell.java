/*
 * Placeholder cell that satisfies CollectionCell without content: title, metadata, group, action
 * and sort key are all null, and setters other than setSubtitle do nothing. Only the subtitle
 * label is stored. It reports canSelect as true, yet handleSelected ignores the selection and
 * listeners are not kept.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;

import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

public final class EmptyCell implements CollectionCell
{
    /**
     * Package-visible; nothing in this class reads or writes it.
     */
    int index;
    private String label;

    @Override
    public final String getTitle()
    {
        return null;
    }

    @Override
    public final void setTitle(String title_)
    {

    }

    @Override
    public final void setLink(String link_)
    {

    }

	@Override
	public final String getSubtitle()
	{
		return this.label;
	}

	@Override
	public final void setSubtitle(final String label)
	{
		this.label = label;
	}

    @Override
	public final CellMetadata getMetadata()
	{
		return null;
	}

    @Override
	public final void handleSelected(final View view)
	{
	}
    
    @Override
	public final void addSelectListener(final ItemClickListener listener)
	{
		
	}
    
    @Override
	public final void removeSelectListener(final ItemClickListener listener)
	{
		
	}

    @Override
	public final boolean canSelect()
	{
		return true;
	}

    @Override
	public final CellMatcher getCellAction()
	{
		return null;
	}

    @Override
	public final void setCellAction(final CellMatcher cellAction_)
	{
		
	}

    @Override
    public final boolean isHeader()
    {
        return false;
    }

    @Override
    public final GridPosition getGroup()
    {
        return null;
    }

    @Override
    public final void setGroup(GridPosition gridPosition)
    {

    }

    @Override
    public final String getSortKey()
    {
        return null;
    }
}
