/*
 * Binds a ProgrammeCell to a recycled cell view that holds a channel logo and a programme title.
 * setCell clears the title and the logo image before writing the new title, so nothing from a
 * previously bound cell stays visible.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;

public final class ProgrammeCellViewHolder extends CellViewHolder {
    final ImageView logoImage;
    private final TextView titleText;

    @Override
    public final void setCell(CollectionCell cell) {
        // The cast requires a ProgrammeCell; any other cell type throws ClassCastException.
        final ProgrammeCell programmeCell = (ProgrammeCell) cell;
        super.setCell(programmeCell);

        setTitle(null);
        if (logoImage != null) {
            logoImage.setImageBitmap(null);
        }

        setTitle(programmeCell.title);
    }


    public ProgrammeCellViewHolder(View parent, DeviceInfo deviceInfo) {
        super(parent, deviceInfo);
        logoImage = (ImageView) parent.findViewById(R.id.channel_logo_image);
        titleText = (TextView) parent.findViewById(R.id.programme_title);
        itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

        });
        itemView.setClickable(true);
    }

    /**
     * A layout without the title view is tolerated here, just as setCell tolerates one without the
     * logo.
     */
    private void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
