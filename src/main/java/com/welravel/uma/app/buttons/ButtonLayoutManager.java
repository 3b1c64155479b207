package com.welravel.uma.app.buttons;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Lays out secondary buttons in one row to the right of each other, then wraps the overflow below
 * the first button.
 */
public final class ButtonLayoutManager {

    private final ButtonsPreDrawListener preDrawListener = new ButtonsPreDrawListener();

    /**
     * Prepares this manager to handle the layout of secondary action buttons in the parent view.
     * View.OnPreDrawListener will be used to determine if the buttons are too wide for the parent
     * view and if so, they will be line wrapped onto the next line down.
     *
     * @param buttonsParent the {@link android.widget.RelativeLayout} that holds the buttons
     */
    public void attach(final RelativeLayout buttonsParent) {
        // ensure children are of the correct type
        for (int i = 0; i < buttonsParent.getChildCount(); i++) {
            if (!(buttonsParent.getChildAt(i) instanceof SecondaryActionButton)) {
                throw new IllegalStateException("Expected child view to be SecondaryActionButtons");
            }
        }

        // set up pre draw listener before we begin child invalidation
        buttonsParent.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener.buttonsParent = buttonsParent;
        buttonsParent.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        for (int i = 0; i < buttonsParent.getChildCount(); i++) {
            SecondaryActionButton button = (SecondaryActionButton) (buttonsParent.getChildAt(i));
            // Ids 1..n are given in child order; RIGHT_OF rules below depend on these ids, e.g.
            // child 2 gets id 3 and sits right of id 2.
            button.setId(i + 1);
            // Unconstrained measure records the natural width, later compared to the laid-out
            // width to detect squeezing.
            button.measure(0, 0);
            button.setDesiredWidth(button.getMeasuredWidth());
            if (button.getId() > 1) {
                final RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) button.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, button.getId() - 1);
                button.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * View tree observer class that will be used to determine if a button has been drawn outside
     * the parent view i.e. it wrapped too wide.
     */
    protected static final class ButtonsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        RelativeLayout buttonsParent;

        @Override
        public boolean onPreDraw() {
            // buttonsParent is set only by attach, so onPreDraw before attach throws.
            if (buttonsParent == null) {
                throw new IllegalStateException("mButtonsParent cannot be null");
            }
            // check the first button is within the parent
            SecondaryActionButton button = (SecondaryActionButton) buttonsParent.getChildAt(0);
            boolean visible = button != null
                    && button.getGlobalVisibleRect(new Rect());
            boolean completed = true;
            if (visible) {
                // check the rest
                for (int buttonIndex = 1; buttonIndex < buttonsParent.getChildCount(); buttonIndex++) {
                    button =
                            (SecondaryActionButton) buttonsParent.getChildAt(buttonIndex);
                    // A button narrower than its natural width has been squeezed by the row end.
                    boolean buttonFarEnough = button.getWidth() < button.getDesiredWidth();
                    boolean buttonClipped = button.getVisibility() == View.VISIBLE
                            && !button.getGlobalVisibleRect(new Rect());
                    if (buttonFarEnough || buttonClipped) {
                        // change the current button to target the parent once we know it's the
                        // leftmost button, otherwise target the view to the left of button
                        for (int j = buttonIndex; j < buttonsParent.getChildCount(); j++) {
                            SecondaryActionButton button2Change =
                                    ((SecondaryActionButton) buttonsParent.getChildAt(j));
                            boolean firstLeftMostButton = buttonIndex == j;
                            // Anchor 0 puts the first wrapped button at the left edge; each later
                            // one j goes right of id j, which is the button before it.
                            int anchorId = firstLeftMostButton ? 0 : j;
                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams) button2Change
                                            .getLayoutParams();

                            layoutParams.topMargin = button2Change.getMarginTopBetweenRows();
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
                            // All wrapped buttons go below id 1, the first button, giving at most
                            // two rows.
                            layoutParams.addRule(RelativeLayout.BELOW, 1);
                            button2Change.setLayoutParams(layoutParams);
                        }
                        // Returning false cancels this draw so the new layout is drawn instead.
                        completed = false;
                        break;
                    }

                }
                // the check runs only once the first button is on screen
                buttonsParent.getViewTreeObserver().removeOnPreDrawListener(this);
                return completed;
            }
            // The first button is not on screen yet, so the listener stays and the draw proceeds.
            return true;
        }
    }
}
