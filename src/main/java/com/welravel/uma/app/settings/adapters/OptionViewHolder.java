/*
 * Binds one option row. On a click it turns the adapter's options into a new list in which only
 * entries equal to the clicked option are selected, then notifies the listener and redraws every
 * row.
 */
package com.welravel.uma.app.settings.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.model2.Option;

import java.util.ArrayList;
import java.util.List;

public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView label;
    final ImageView checkmark;
    final String selectedFormat;
    private final String unselectedFormat;
    private final OptionAdapter adapter;
    Option option;

    OptionViewHolder(final View itemView, final OptionAdapter adapter, final String selectedFormat, final String unselectedFormat) {

        super(itemView);

        this.adapter = adapter;

        this.selectedFormat = selectedFormat;

        this.unselectedFormat = unselectedFormat;

        label = (TextView) itemView.findViewById(R.id.option);

        checkmark = (ImageView) itemView.findViewById(R.id.selected);
    }

    @Override
    public final void onClick(final View v) {

        // Rebuild the options so that only the clicked one is selected
        final List<Option> updatedOptions = new ArrayList<>();

        for (final Option current : adapter.options) {

            // Option.equals compares position, label and selected. So with options [A at 0
            // selected, B at 1 unselected], a click on B yields A unselected and B selected.
            updatedOptions.add(new Option(current.position, current.label, current.equals(option)));
        }

        adapter.options.clear();

        adapter.options.addAll(updatedOptions);

        // The listener gets the option as it was bound before the click, so its selected flag
        // tells whether the row was already chosen.
        adapter.listener.onOptionSelected(option);

        adapter.notifyDataSetChanged();
    }
}
