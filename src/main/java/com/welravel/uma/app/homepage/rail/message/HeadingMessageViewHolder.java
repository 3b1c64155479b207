/*
 * Rail view holder with a heading line and a message line and no collection cells. Both text views
 * are looked up once in the constructor, and showHeading and showMessage each write to their view
 * only when that view was found.
 */
package com.welravel.uma.app.homepage.rail.message;

import android.view.View;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.homepage.rail.RailViewHolder;

import java.util.List;

public final class HeadingMessageViewHolder extends RailViewHolder {
    public TextView headingView;
    public TextView messageView;

    public HeadingMessageViewHolder(View itemView) {
        super(itemView);

        this.headingView = (TextView) itemView.findViewById(R.id.section_heading);
        this.messageView = (TextView) itemView.findViewById(R.id.message);
    }

    @Override
    protected final void bindCollection(List<CollectionCell> cells, CellLayout cellLayout) {
        // Intentionally empty: this rail shows no collection cells.
    }

    @Override
    public final void showHeading(String heading) {
        if (headingView != null) {
            headingView.setText(heading);
        }
    }

    @Override
    public final void showMessage(String message) {
        if (messageView != null) {
            // The message argument is not displayed: the view always gets the
            // on_continue_watching_error string, read through the view's own resources.
            messageView.setText(messageView.getResources().getString(R.string.on_continue_watching_error));
        }
    }
}
