/*
 * Binds navigation menu items into RecyclerView rows, styles the selected row, and gives every row
 * a spoken description made from its title, position and count. Clicks go through an inner
 * listener, which remembers the clicked row's text and then passes the click on to the caller's
 * listener. On the next bind, a row whose title matches that remembered text gets an accessibility
 * delegate that marks it focused, plus a delayed focus event. The delegate then clears the
 * remembered text. setSelectedPosition moves the highlight and rebinds all rows.
 */
package com.welravel.uma.app.navigation;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.utils.Strings;

import java.util.List;

public final class NavMenuAdapter extends RecyclerView.Adapter {

    /**
     * Remembers the clicked title only when the row view is itself a SkyFontTextView; the caller's
     * listener may be null.
     */
    private final View.OnClickListener accessibilityClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof SkyFontTextView) {
                        selectedTitle = ((SkyFontTextView) view).getText().toString();
                    }
                    if (NavMenuAdapter.this.clickListener != null) {
                        NavMenuAdapter.this.clickListener.onClick(view);
                    }
                }
            };

    private final boolean multiLine;
    final List<NavMenuItem> items;
    final View.OnClickListener clickListener;

    private int selectedPosition;
    /**
     * Title of the last clicked row, used to restore accessibility focus on rebind; null or empty
     * means no row is refocused.
     */
    String selectedTitle;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Inflated without a parent, so the row gets its layout params from the layout manager's
        // defaults when it is added.
        final View inflatedView = View.inflate(parent.getContext(), R.layout.nav_menu_list_item, null);
        final MenuItemViewHolder viewHolder = new MenuItemViewHolder(inflatedView, multiLine);
        inflatedView.setOnClickListener(accessibilityClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
        final Resources resources = holder.itemView.getResources();
        // Index of the last row, not the count; for example five items give 4.
        final int itemCount = getItemCount() - 1;

        final NavMenuItem menuItem = items.get(position);
        final String itemTitle = menuItem.getMenuItemTitle();
        boolean isSelected = position == selectedPosition;

        menuItemViewHolder.titleView.setText(itemTitle);
        // Matching is by title text, so every row whose title equals the clicked one gets the
        // refocus delegate.
        final boolean refocus = !Strings.isNullOrEmpty(selectedTitle) && itemTitle.equals(selectedTitle);
        if (refocus) {
            final View itemView = holder.itemView;
            itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (host instanceof TextView) {
                        boolean isSelectedView = ((TextView)host).getText().equals(selectedTitle);
                        info.setAccessibilityFocused(isSelectedView);
                        if (!isSelectedView) {
                            itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        }
                    }
                    // Cleared after the first node query, so later binds do not refocus again.
                    NavMenuAdapter.this.selectedTitle = null;
                }
            });
            // Sends the focus event 50 ms later on the main thread, after this bind has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, 50);
        }

        if (menuItemViewHolder.multiLine) {
            final int padding = menuItemViewHolder.padding;
            // Multi-line rows get vertical padding only, with no outer gap at the list edges. The
            // first row pads below only, the last row above only, and the others both. With a
            // single item, position 0 takes the first branch.
            if (position == 0) {
                menuItemViewHolder.titleView.setPadding(0, 0, 0, padding);
            } else if (position == itemCount) {
                menuItemViewHolder.titleView.setPadding(0, padding, 0, 0);
            } else {
                menuItemViewHolder.titleView.setPadding(0, padding, 0, padding);
            }
        } else {
            // Single-line rows get the same padding on all four sides.
            menuItemViewHolder.titleView.setPadding(menuItemViewHolder.padding, menuItemViewHolder.padding,
                    menuItemViewHolder.padding, menuItemViewHolder.padding);
        }

        if (menuItemViewHolder.selectedStyle != null && menuItemViewHolder.unselectedStyle != null) {
            menuItemViewHolder.titleView.setSelected(isSelected);
            if (isSelected) {
                menuItemViewHolder.titleView.applyStyle(menuItemViewHolder.selectedStyle);
                menuItemViewHolder.titleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP, menuItemViewHolder.selectedStyle.textSize);
            } else {
                menuItemViewHolder.titleView.applyStyle(menuItemViewHolder.unselectedStyle);
                menuItemViewHolder.titleView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP, menuItemViewHolder.unselectedStyle.textSize);
            }
        }

        // Selected rows use a different spoken format; the position is 1-based, so the third of
        // five rows is read with 3 and 5.
        final int accessibilityTextResId = selectedPosition == position ? R.string.accessibility_selected_menu_item_format : R.string.accessibility_menu_item_format;
        final int itemIndex = position + 1;
        holder.itemView.setContentDescription(resources.getString(accessibilityTextResId, itemTitle, itemIndex, getItemCount()));
        // Per-item value that overrides the clickable state the click listener set when the view
        // was created.
        holder.itemView.setClickable(menuItem.isClickable());

        // Rows that did not get the refocus delegate above get the plain delegate.
        if (!refocus) {
            // A fresh delegate replaces any refocus delegate left on this recycled view from an
            // earlier bind.
            holder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(host, event);
                }
            });
        }
    }

    public NavMenuAdapter(List<NavMenuItem> items, View.OnClickListener onClickListener) {
        this.items = items;
        this.clickListener = onClickListener;
        // Every adapter built here uses multi-line rows.
        this.multiLine = true;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Positions at or past the item count are ignored; negative values are accepted and then
        // match no row.
        if (selectedPosition < getItemCount()) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
