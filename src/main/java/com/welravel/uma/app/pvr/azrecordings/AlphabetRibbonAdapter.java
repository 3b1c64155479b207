/*
 * Backs the vertical alphabet ribbon with one row per entry of a fixed 28-label array. A row is
 * enabled only when the recordings map holds the Section its first character maps to. The fragment
 * writes sections, selectedChar and listener directly. A row tap updates selectedChar, reports the
 * matching Section to the listener and redraws, so the chosen label takes the large font.
 */
package com.welravel.uma.app.pvr.azrecordings;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.skyfont.TextAppearance;
import com.welravel.skyq.R;

import java.util.List;
import java.util.Map;

/**
 * An adapter which displays a ribbon list represented by an alphabet (0-9, A-Z, #+=).
 *
 */
public final class AlphabetRibbonAdapter extends BaseAdapter {

    /**
     * Throws StringIndexOutOfBoundsException on an empty string; every label in letters is
     * non-empty.
     */
    static char firstCharOf(final CharSequence text) {
        return text.charAt(0);
    }

    /**
     * Each label's first character maps back through Section.ofCharacter: '0' gives the "0-9"
     * section, 'A' the "A" section and '#' the "#+=" section.
     */
    String[] letters = {"0-9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#+="};

    private LayoutInflater inflater;
    private final TextAppearance largeFont;
    private final TextAppearance smallFont;
    private int padding;
    SectionListener listener;

    Map<Section, List<RecordingItem>> sections;

    /**
     * Starts at the char default of zero, which matches no label, so no row is enlarged until the
     * fragment or a tap sets it.
     */
    char selectedChar;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View id) {
            // The listener sits on each row's root view, so it acts only when that root is a
            // TextView; its text is the ribbon label itself.
            if (id instanceof TextView) {
                final TextView textView = (TextView) id;
                final CharSequence text = textView.getText();

                selectedChar = firstCharOf(text);
                final Section section = Section.ofCharacter(selectedChar);
                // listener must be set before the first tap, because it is called here without a
                // null check.
                listener.onSectionSelected(section);
                notifyDataSetChanged();
            }
        }
    };

    public AlphabetRibbonAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
        largeFont = new TextAppearance(context, R.style.SkyFont2);
        smallFont = new TextAppearance(context, R.style.SkyFont5);
        padding = context.getResources().getDimensionPixelSize(R.dimen.padding_vertical_1);
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(final int position) {
        return letters[position];
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    boolean isSectionPopulated(final String letter) {
        final Section section = Section.ofCharacter(firstCharOf(letter));
        // Returns false while sections is null, so every row is disabled before the first load.
        return sections != null && sections.containsKey(section);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final RibbonViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pvr_a_z_recordings_ribbon_item, null);
            viewHolder = new RibbonViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RibbonViewHolder) convertView.getTag();
        }

        final String letter = letters[position];
        final char firstChar = firstCharOf(letter);
        final boolean isSelected = firstChar == selectedChar;
        final boolean enabled = isSectionPopulated(letter);

        // Disabled rows keep the click listener, but Android does not deliver clicks to a disabled
        // view.
        convertView.setEnabled(enabled);

        convertView.setOnClickListener(clickListener);

        if (isSelected) {
            viewHolder.titleView.applyStyle(largeFont);
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeFont.textSize);
        } else {
            viewHolder.titleView.applyStyle(smallFont);
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallFont.textSize);
        }

        viewHolder.titleView.setText(letter);

        // The first row gets only bottom padding, the last only top padding, and every middle row
        // both.
        if (position == 0) {
            viewHolder.titleView.setPadding(0, 0, 0, padding);
        } else if (position == getCount() - 1) {
            viewHolder.titleView.setPadding(0, padding, 0, 0);
        } else {
            viewHolder.titleView.setPadding(0, padding, 0, padding);
        }

        return convertView;
    }

    private static final class RibbonViewHolder {
        SkyFontTextView titleView;

        RibbonViewHolder(final View view) {
            titleView = (SkyFontTextView) view.findViewById(R.id.a_z_recordings_ribbon_title);
        }
    }
}
