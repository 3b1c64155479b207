/*
 * Holds the view-all tile of a rail. It draws the glass frame on the border image and forwards
 * clicks on the whole tile to the bound ViewAllCell.
 */
package com.welravel.uma.app.homepage.rail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.common.ui.glass.GlassImageView;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.ViewAllCell;

public final class GlassCellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The adapter sets this on bind, and clicks before then are ignored.
     */
    ViewAllCell item;

    public GlassCellViewHolder(final View itemView) {
        super(itemView);

        final GlassImageView glassImageView = (GlassImageView) itemView.findViewById(R.id.border);
        glassImageView.setDrawFrame(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (item != null) {
            item.handleSelected(v);
        }
    }
}
