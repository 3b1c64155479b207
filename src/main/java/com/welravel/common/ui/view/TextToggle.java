/*
 * Two-label toggle where exactly one label shows as selected. Setup inflates the labels, styles
 * them, makes the toggle their click listener and shows the left one as selected. A click on the
 * unselected label changes selectedIndex, restyles both labels and notifies the listener. Label
 * widths come from a static width shared by all toggles, measured from the first toggle that lays
 * out.
 */
package com.welravel.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.skyfont.TextAppearance;
import com.welravel.skyq.R;

/**
 * Provides a toggle made up of two text labels side by side
 */

public class TextToggle extends LinearLayout implements View.OnClickListener {
	/**
	 * 0 means left and 1 right; any other value leaves the label styling unchanged.
	 */
	private int selectedIndex;
	private View container;
	private SkyFontTextView leftLabel, rightLabel;
	private ToggleChangedListener listener;
	/**
	 * Static, so the first toggle to lay out fixes the label width for every toggle created
	 * afterwards in the process.
	 */
	private static int sharedWidth;

	public TextToggle(final Context context) {
		super(context);
		setup(context);
	}
	
	public TextToggle(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public TextToggle(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}
	
	private void setup(final Context context) {
		// Inflating with this as root attaches the layout and returns this view, so container is
		// the toggle itself.
		container = inflate(context, R.layout.text_toggle, this);
		leftLabel = (SkyFontTextView) container.findViewById(R.id.textToggle1);
		rightLabel = (SkyFontTextView) container.findViewById(R.id.textToggle2);
		TextAppearance labelStyle = new TextAppearance(context, R.style.TextToggleLabel);
		leftLabel.applyStyle(labelStyle);
		rightLabel.applyStyle(labelStyle);
		leftLabel.setOnClickListener(this);
		rightLabel.setOnClickListener(this);

        // Set the width of the label to the width of the largest label
        // We first check if we already have a global width to use then for the second toggle
        // created but if not we create it from the two toggles
        if (sharedWidth != 0)
        {
            leftLabel.setWidth(sharedWidth);
            rightLabel.setWidth(sharedWidth);
        }
        else
        {
            // The listener removes itself after its first callback, even when both widths were
            // still zero and nothing was set.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    final int leftWidth = leftLabel.getWidth();
                    final int rightWidth = rightLabel.getWidth();

                    if (sharedWidth == 0 && (leftWidth > 0 || rightWidth > 0))
                    {
                        // Takes the wider label; widths 120 and 90 give a shared width of 120.
                        sharedWidth = leftWidth > rightWidth ? leftWidth : rightWidth;
                    }

                    if (sharedWidth != 0)
                    {
                        leftLabel.setWidth(sharedWidth);
                        rightLabel.setWidth(sharedWidth);
                    }

                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
		
		// Starts with the left label selected and no listener call.
		updateSelection(false);
	}
	
	private void updateSelection(final boolean notify) {
		if (selectedIndex == 0) {
			applySelection(leftLabel, rightLabel, R.drawable.toggle_selected_background_left);
		}
		else if (selectedIndex == 1) {
			applySelection(rightLabel, leftLabel, R.drawable.toggle_selected_background_right);
		}
		if (notify && listener != null) {
			listener.onSelected(selectedIndex);
		}
	}

	private void applySelection(final SkyFontTextView selectedLabel, final SkyFontTextView unselectedLabel, int backgroundResource) {
		selectedLabel.setTextColor(getResources().getColor(R.color.toggleSelectedTextColour));
		selectedLabel.setBackgroundResource(backgroundResource);
		selectedLabel.setSelected(true);
		unselectedLabel.setTextColor(getResources().getColor(R.color.toggleUnselectedTextColour));
		unselectedLabel.setBackground(null);
		unselectedLabel.setSelected(false);
	}
	
	@Override
	public void onClick(View v) {
		// A click on the already selected label changes nothing and does not notify.
		if (v.equals(leftLabel) && selectedIndex != 0) {
			selectedIndex = 0;
			updateSelection(true);
		}
		else if (v.equals(rightLabel) && selectedIndex != 1) {
			selectedIndex = 1;
			updateSelection(true);
		}
	}

	public void setToggleChangedListener(final ToggleChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes the selection without notifying the listener; the index is not checked.
	 */
	public void setSelectedIndex(final int selectedIndex) {
		this.selectedIndex = selectedIndex;
		updateSelection(false);
	}

	public interface ToggleChangedListener {
		void onSelected(int selectedIndex);
	}
}
