/*
 * Rail view holder that only shows a heading: the constructor looks up the section heading text
 * view once, showHeading writes into it, and the collection and message hooks do nothing, so
 * heading text is all this row ever shows.
 */
package com.welravel.uma.app.homepage.rail.heading;

import android.view.View;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.homepage.rail.RailViewHolder;

import java.util.List;

public final class HeadingViewHolder extends RailViewHolder {
    public TextView headingView;

    public HeadingViewHolder(View itemView) {
        super(itemView);

        this.headingView = (TextView) itemView.findViewById(R.id.section_heading);
    }

    @Override
    protected final void bindCollection(List<CollectionCell> cells, CellLayout cellLayout) {
        // Intentionally empty: this rail shows no collection cells.
    }

    @Override
    public final void showHeading(String heading) {
        // findViewById returns null when the inflated layout has no such id, so this guard skips
        // the text instead of throwing.
        if (headingView != null) {
            headingView.setText(heading);
        }
    }

    @Override
    public final void showMessage(String message) {
        // Intentionally empty: this rail shows no message.
    }
}
