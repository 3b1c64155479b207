package com.welravel.uma.app.common.moreoptions;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.TranslateAnimation;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.StatusBarWindow;
import com.welravel.uma.app.toolbar.WindowHelper;
import com.welravel.uma.utils.TestEnvironment;

/**
 * A more options popup that animates upwards into view.
 * A popup of this type occupies the screen below the status bar.
 */
public final class AnimatedMoreOptionsPopup extends MoreOptionsPopup implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These sizes are static, so the most recent createAnimated call sets them for every instance,
     * including ones already created.
     */
    private static int width;

    private static int height;

    /**
     * Private constructor.
     * @param context
     *          the context to use
     * @param window
     *          the window which contains the view this popup is to be anchored to
     * @param width
     *          the width of the popup
     * @param height
     *          the height of the popup
     * @param owner
     *          the owner of the {@link ActionButton}s displayed inside the popup.
     *          They are performed on this object when one of them is selected.
     * @param screenSize
     *          the size of the screen
     */
    private AnimatedMoreOptionsPopup(Context context, Window window, int width, int height, ActionHost owner, DeviceInfo screenSize) {
        super(context, window, width, height, owner, screenSize);

        // Cleared so the base show() does not add its ListWidthFitter; onGlobalLayout runs the
        // slide-in instead.
        animateOnShow = false; //Turn off the animation from surrounding class, we have our own animation here
    }

    /**
     * Create a new MoreOptions popup which slides upwards using an animation.
     * @param context
     *          the context to use
     * @param window
     *          the window which contains the view this popup is to be anchored to
     * @param owner
     *          the owner of the {@link ActionButton}s displayed inside the popup.
     *          They are performed on this object when one of them is selected.
     * @param screenSize
     *          the size of the screen
     * @return a new instance of this class
     */
    public static AnimatedMoreOptionsPopup createAnimated(Context context, Window window, ActionHost owner, DeviceInfo screenSize) {
        int screenHeight = screenSize.getScreenHeight();
        int screenWidth = screenSize.getScreenWidth();

        int statusBarHeight = WindowHelper.getStatusBarHeight(context.getResources());
        // The popup height is the screen height less the status bar, e.g. 1920 - 72 = 1848, so it
        // fills the area below the bar.
        screenHeight = screenHeight - statusBarHeight;

        AnimatedMoreOptionsPopup.width = screenWidth;
        AnimatedMoreOptionsPopup.height = screenHeight;

        return new AnimatedMoreOptionsPopup(context, window, width, height, owner, screenSize);
    }

    @Override
    protected final StatusBarWindow createPopupWindow(View contentView) {
        // Uses the static width and height rather than the instance's, so both agree only until
        // the next createAnimated call.
        return createSizedPopupWindow(contentView, width, height);
    }

    @Override
    protected final void showAtPoint(View anchor, Point point) {
        // Bottom gravity makes point.y an offset up from the bottom edge rather than down from the
        // top.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, point.x, point.y);
        StatusBarWindow shownWindow = popupWindow;
        shownWindow.statusBarTinter.setStatusBarColor(shownWindow.resources, R.color.dim);

        // Under Espresso the listener is never added, so the slide-in does not run and tests see a
        // static layout.
        if (!TestEnvironment.isEspressoPresent()) {
            View contentFrame = popupWindow.getContentView();
            View popupMenu = contentFrame.findViewById(R.id.popup_more_options);
            ViewTreeObserver treeObserver = popupMenu.getViewTreeObserver();
            // Added only after the window is shown, so the first layout pass has real heights for
            // onGlobalLayout to read.
            treeObserver.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected final void onPopupInflated(View contentView) {
        View container = contentView.findViewById(R.id.popup_more_options_container);
        // Null-checked because the layout may not contain a container, in which case background
        // taps do nothing here.
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    //we simply dismiss the popup when the background is clicked
                    dismiss();
                }
            });
        }
    }

    /**
     * Animates the options list up the screen when it is first shown.
     * This requires that the global layout listener is added after the popup is displayed.
     */
    @Override
    public final void onGlobalLayout() {
        View contentFrame = popupWindow.getContentView();
        View popupMenu = contentFrame.findViewById(R.id.popup_more_options);
        ViewTreeObserver treeObserver = popupMenu.getViewTreeObserver();
        // Removed first so the slide-in starts only once, not on every later layout pass.
        treeObserver.removeOnGlobalLayoutListener(this);

        // The slide starts one full frame height below its final position and ends at offset zero.
        int frontViewHeight = contentFrame.getHeight();
        SlideInAnimation slideIn = new SlideInAnimation(frontViewHeight);
        popupMenu.startAnimation(slideIn);
    }


    private static final class SlideInAnimation extends TranslateAnimation {

        /**
         * Constructor for defining how far up the screen the options list will move
         * @param heightDifference
         *          the distance to translate on the y-axis
         */
        public SlideInAnimation(float heightDifference) {
            super(0, 0, heightDifference, 0);
            // Duration is in milliseconds.
            setDuration(300);
        }
    }
}
