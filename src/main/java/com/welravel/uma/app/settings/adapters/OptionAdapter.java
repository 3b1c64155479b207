/*
 * Shows a list of Option entries as rows with a label and a checkmark, one OptionViewHolder per
 * row, and lets a click on a row make that entry the only selected one. The adapter owns a private
 * copy of the options. On a click the holder rewrites that copy, tells the OptionSelectionListener
 * and then refreshes all rows.
 */
package com.welravel.uma.app.settings.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.model2.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
	final List<Option> options;
	private final String selectedFormat;
	private final String unselectedFormat;
	OptionSelectionListener listener;

	public OptionAdapter(List<Option> options, final String selectedFormat, final String unselectedFormat, OptionSelectionListener listener) {
		// Copying here means the holder's clear-and-refill on click changes only this list, never
		// the caller's.
		this.options = new ArrayList<>(options);

		this.selectedFormat = selectedFormat;

		this.unselectedFormat = unselectedFormat;

		this.listener = listener;
	}

	@Override
	public final OptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferences_section, parent, false);

		return new OptionViewHolder(view, this, selectedFormat, unselectedFormat);
	}

	@Override
	public final void onViewRecycled(final OptionViewHolder holder) {

		// Resets recycled rows so a reused view shows no stale label or checkmark before it is
		// bound again.
		holder.label.setText("");

		holder.checkmark.setVisibility(View.INVISIBLE);

		super.onViewRecycled(holder);
	}

	@Override
	public final void onBindViewHolder(final OptionViewHolder holder, final int position) {

		Option option = options.get(position);

		holder.option = option;

		holder.label.setText(option.label);

		holder.checkmark.setVisibility(option.selected ? View.VISIBLE : View.INVISIBLE);

		holder.itemView.setOnClickListener(holder);

		// Selected rows get an accessibility description built by formatting the label into
		// selectedFormat, while the others use the bare label.
		if (option.selected) {

			holder.label.setContentDescription(String.format(Locale.getDefault(), holder.selectedFormat, option.label));
		} else {

			holder.label.setContentDescription(option.label);
		}

	}

	@Override
	public final int getItemCount() {

		return options.size();
	}

	public interface OptionSelectionListener {

		void onOptionSelected(Option option);
	}
}
