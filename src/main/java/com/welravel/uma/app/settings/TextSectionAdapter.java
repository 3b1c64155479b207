/*
 * Adapts one TextSection into a RecyclerView with exactly two fixed rows: a title header at
 * position 0 and a body at position 1. getItemViewType returns the position itself, so each view
 * type matches the row index. onCreateViewHolder inflates the header or content layout for that
 * type, and onBindViewHolder fills it by position. The body is either the section's inline text or
 * HTML read from an asset file.
 */
package com.welravel.uma.app.settings;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.TextFileReader;

public final class TextSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wraps a row and caches the one TextView looked up by the id passed in, so binding needs no
     * repeated findViewById.
     */
    private final class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView, int id) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(id);
        }
    }

    private final TextSection section;

    // Positions of the header row and the content row.
    private static final int HEADER = 0;
    private static final int CONTENT = 1;

    public TextSectionAdapter(TextSection section) {
        this.section = section;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Because getItemViewType returns the position, VIEWTYPE_ONE (0) is the header row and
        // VIEWTYPE_TWO (1) is the content row. Any other type throws.
        switch (viewType) {
            case Type.VIEWTYPE_ONE:
                holder = new TextViewHolder(
                        inflater.inflate(R.layout.text_fragment_header, parent, false),
                        R.id.text_fragment_header_name);
                break;
            case Type.VIEWTYPE_TWO:
                holder = new TextViewHolder(
                        inflater.inflate(R.layout.text_fragment_content, parent, false),
                        R.id.text_fragment_textview);
                break;
            default:
                throw new IllegalStateException("Not know view. Please, provide a valid type");
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        // Always two rows, which is why positions and view types can coincide.
        return Type.VIEWTYPE_COUNT;
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            // HEADER and CONTENT share the values 0 and 1 with the Type constants. Changing either
            // set alone would break the pairing of layouts and binding.
            case HEADER: {
                TextView textView = ((TextViewHolder) holder).textView;
                textView.setText(textView.getResources().getString(section.titleResId));
                break;
            }
            case CONTENT: {
                TextView textView = ((TextViewHolder) holder).textView;
                // An empty string counts as missing, so only a non-empty body is shown as plain
                // text. Linkify is applied only to the asset HTML path.
                if (Strings.isNullOrEmpty(section.body)) {
                    // No inline text: load the HTML content from the section's file
                    SpannableString text = new SpannableString(
                            Html.fromHtml(TextFileReader.readAsset(textView.getContext(), section.assetFileName)));
                    textView.setText(text);
                    if (section.linkified) {
                        TextSection.linkifyText(textView, text);
                    }
                } else {
                    textView.setText(section.body);
                }
                break;
            }
            default:
                throw new IllegalStateException("Not know view. Please, provide a valid type");
        }
    }

    /**
     * View type ids. VIEWTYPE_COUNT also serves as the item count.
     */
    private static class Type {
        public static final int VIEWTYPE_ONE = 0;
        public static final int VIEWTYPE_TWO = 1;
        public static final int VIEWTYPE_COUNT = 2;
    }
}
