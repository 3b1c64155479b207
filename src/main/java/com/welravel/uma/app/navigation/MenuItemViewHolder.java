/*
 * Holds a nav menu row's title view together with the two text styles and the padding that the
 * adapter applies when it binds the row.
 */
package com.welravel.uma.app.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.skyfont.TextAppearance;
import com.welravel.skyq.R;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {

    final SkyFontTextView titleView;
    final TextAppearance selectedStyle;
    final TextAppearance unselectedStyle;
    final int padding;
    boolean multiLine;

    public MenuItemViewHolder(final View itemView, boolean multiLine) {
        super(itemView);

        this.multiLine = multiLine;
        this.titleView = (SkyFontTextView) itemView.findViewById(R.id.nav_menu_item_title);
        this.selectedStyle = new TextAppearance(itemView.getContext(), R.style.SkyFont2Multiline);
        this.unselectedStyle = new TextAppearance(itemView.getContext(), R.style.SkyFont3MultiLine);
        // Half of the vertical padding dimension in pixels; for example a 14 px dimension gives 7
        // px, and integer division rounds odd values down.
        this.padding =
                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_vertical_7) / 2;
    }
}
