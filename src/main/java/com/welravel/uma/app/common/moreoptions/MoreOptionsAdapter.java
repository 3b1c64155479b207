/*
 * Shows string titles in more-options cells and gives each cell an accessibility description built
 * from its title, its 1-based position and the item count.
 */
package com.welravel.uma.app.common.moreoptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welravel.skyq.R;

import java.util.List;

/** {@link ArrayAdapter} extension which properly sets content description to the More Options cell. */
final class MoreOptionsAdapter extends ArrayAdapter<String> {

    final MoreOptionsPopup popup;

    MoreOptionsAdapter(MoreOptionsPopup popup, final Context context, final List<String> items) {
        super(context, R.layout.more_options_cell_layout, items);
        this.popup = popup;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View cellView = super.getView(position, convertView, parent);
        Context context = cellView.getContext();

        String title = getItem(position);
        // Positions are zero-based, so the third of five items passes 3 and 5 to the format
        // string.
        String cd = context.getString(R.string.cd_more_options_list_button_format, title, position + 1, getCount());

        cellView.setContentDescription(cd);

        return cellView;
    }
}
