package com.welravel.uma.app.common.moreoptions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.StatusBarWindow;

import java.util.ArrayList;
import java.util.List;

/** Represents a popup to manage more options button group. */
public class MoreOptionsPopup {
    /** Describes which side should parent view appears */
    public static enum Placement {
        LEFT,
        RIGHT,
        BELOW,
        OVERLAY;
    }

    private final Resources resources;
    /** The window which contains the view this popup is to be anchored to */
    private final Window window;
    /** The owner of the {@link ActionButton}s displayed inside the popup */
    final ActionHost owner;
    /** Set to the current view when the popup is displayed. This is the selected view. */
    public View anchorView;
    private int listHeight;
    private int paddingVertical;

    private int popupWidth;
    private int popupHeight;

    private DeviceInfo screenSize;
    protected StatusBarWindow popupWindow;
    protected boolean animateOnShow;

    /**
     * Both sizes default to WRAP_CONTENT; the protected constructor overwrites them with fixed
     * pixel sizes.
     */
    private MoreOptionsPopup(
            final Context context,
            final Window window,
            final ActionHost owner,
            DeviceInfo screenSize
    ) {
        this.popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.owner = owner;
        this.resources = context.getResources();
        this.paddingVertical = resources.getDimensionPixelSize(R.dimen.padding_vertical_10);
        this.window = window;
        this.screenSize = screenSize;
        this.animateOnShow = true;
    }

    /**
     * Protected constructor which allows the size of the PopupWindow to be specified.
     * @see #createSizedPopupWindow(View, int, int)
     * @param context Application context which is used to retrieve resources, inflate views and other operations
     * @param owner An object that will handle selection events of the popup's {@link ActionButton}s.
     * @param screenSize the size of the screen
     * @param width The width of the popup, in pixels.
     * @param height The height of the popup, in pixels.
     */
    protected MoreOptionsPopup(final Context context, final Window window, final int width, final int height, ActionHost owner, DeviceInfo screenSize) {
        this(context, window, owner, screenSize);

        this.popupWidth = width;
        this.popupHeight = height;
    }

    /**
     * Creates new instance of the More Options Popup.
     * @param context Application context which is used to retrieve resources, inflate views and other operations
     * @param owner An object that will handle selection events of the popup's {@link ActionButton}s.
     * @param screenSize the size of the screen
     * @return New instance of the More Options Popup which was initialised with the provided parameters,
     *         or null if the context or the owner is null
     */
    public static MoreOptionsPopup newInstance(final Context context, final Window window, final ActionHost owner, DeviceInfo screenSize) {
        // Returns null rather than throwing when the context or owner is missing, so callers must
        // check the result.
        MoreOptionsPopup result = null;
        if (context != null && owner != null) {
            result  = new MoreOptionsPopup(context, window, owner, screenSize);
        }
        return result;
    }

    /**
     * Returns whether or not the dropdown list is currently showing.
     * @return whether or not the dropdown list is currently showing.
     */
    public final boolean isShowing() {
        // Tracks whether the window reference is set rather than asking the window itself; both
        // dismiss paths clear it.
        return popupWindow != null;
    }

    /**
     * Displays the popup next to the anchor view.
     * @param context Usually the context from the {@link android.app.Activity} inflating this popup
     * @param anchor The view next to which the popup should be displayed.
     * @param group The actions to show
     * @param placement Where the popup is placed relative to the anchor
     */
    public final void show(final Context context, final View anchor, final ActionGroup group, Placement placement) {
        // Closing any previous popup first means at most one window is ever open per instance.
        dismiss();

        // Don't display the popup if there is nothing to show
        boolean itemsPresent = group != null && !group.isEmpty();
        // An empty or null group, or a null context, leaves nothing shown; the earlier dismiss
        // still runs either way.
        if (context != null && itemsPresent) {
            // Read once so a subclass constructor's setting decides the whole call.
            boolean animate = animateOnShow;
            ListView listView;

            // Inflate the popup list view and set its adapter and item click listener
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.more_options_popup_layout, null);

            //Announce the popup being shown
            anchor.announceForAccessibility(context.getString(R.string.cd_popup_tap_to_dismiss));

            listView = (ListView) popupView.findViewById(R.id.popup_more_options_list);
            List<String> titles = new ArrayList<>(group.items.size());
            for (ActionButton option : group.items) {
                titles.add(context.getString(option.titleRes));
            }
            MoreOptionsAdapter adapter = new MoreOptionsAdapter(this, context, titles);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickHandler(this, group));

            // Called before heights are measured so a subclass can wire up the inflated view
            // first.
            onPopupInflated(popupView);

            // The height is computed rather than measured, because the list has not been laid out
            // yet.
            int listHeight = measureListHeight(listView);
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = listHeight;
            listView.setLayoutParams(layoutParams);

            // The RIGHT placement below centres the popup vertically on the anchor using this
            // value.
            this.listHeight = listHeight;

            ViewGroup.LayoutParams parentParams =
                    new ViewGroup.LayoutParams(popupWidth, this.listHeight);
            popupView.setLayoutParams(parentParams);
            if (animate) {
                // Only the non-animated path gets its width fitted to the widest cell before the
                // first draw.
                ViewTreeObserver.OnPreDrawListener drawListener = new ListWidthFitter(listView);
                ViewTreeObserver treeObserver = listView.getViewTreeObserver();
                treeObserver.addOnPreDrawListener(drawListener);
            }
            anchorView = anchor;

            // Gives the same result as listHeight, since the adapter and divider height have not
            // changed.
            int contentHeight = measureListHeight(listView);

            Rect localVisibleRect = new Rect();
            anchor.getLocalVisibleRect(localVisibleRect);

            int [] anchorLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);

            Point startPoint = new Point(0,0);

            switch(placement){
                case BELOW:
                    int left = anchorLocation[0];
                    int top = anchorLocation[1] + localVisibleRect.height();
                    top += (int) resources.getDimension(R.dimen.padding_vertical_2);

                    startPoint = new Point(left, top);
                    break;

                case RIGHT:
                    // Starts halfway across the visible part of the anchor, then shifts right by a
                    // fixed padding.
                    left = anchorLocation[0] + localVisibleRect.width() / 2;
                    left += (int) resources.getDimension(R.dimen.padding_horizontal_4);

                    // Centres the list on the anchor, e.g. anchor top 400, visible height 100,
                    // list 300 gives 400 - 150 + 50 = 300.
                    top = anchorLocation[1] - this.listHeight / 2;
                    top += localVisibleRect.height() / 2;

                    startPoint = new Point(left, top);
                    break;
                // LEFT and OVERLAY have no case, so those popups open at window origin (0, 0).
                default:
                    //Do nothing
            }

            Point size = screenSize.getScreenSize();

            // Pulls the popup up so its bottom meets the screen edge, e.g. y 1700 with height 400
            // on a 1920 screen becomes 1520; y can go negative if the list is taller than the
            // screen.
            if (startPoint.y + contentHeight > size.y) {
                startPoint.y = size.y - contentHeight;
            }

            // Must be assigned before showAtPoint, which reads popupWindow directly.
            popupWindow = createPopupWindow(popupView);

            showAtPoint(anchor, startPoint);
        }
    }

    /**
     * Displays the View at the specified point.
     * @param anchor a view on the popup to be displayed
     * @param startPoint the screen representation of the start point where the view is to be displayed
     */
    protected void showAtPoint(View anchor, Point startPoint) {
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, startPoint.x, startPoint.y);
    }

    /**
     * Dismisses the MoreOptions popup.
     */
    public final void close() {
        dismiss();
    }

    /**
     * Creates a new popup window into which the view of this popup will be
     * placed when show is called.
     * @param contentView the view which will be displayed inside the popup window
     * @return the newly created popup window
     */
    protected StatusBarWindow createPopupWindow(View contentView) {
        return createSizedPopupWindow(contentView, popupWidth, popupHeight);
    }

    /**
     * Creates a new popup window into which the view of this popup will be placed when show is called.
     * Allows the size of the window to be explicitly specified.  This method will be called from
     * {@link #createPopupWindow(View)}.
     * @param contentView the view which will be displayed inside the popup window
     * @param width the width of the window
     * @param height the height of the window
     * @return the newly created popup window
     */
    protected final StatusBarWindow createSizedPopupWindow(View contentView, int width, int height) {
        StatusBarWindow popupWindow = new StatusBarWindow(window, contentView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(contentView.getContext(), android.R.color.transparent)));
        // Outside touches and focus let a tap elsewhere or the back key dismiss the window, which
        // then fires the listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                // The null check stops the status bar colour being applied twice when dismiss()
                // has already cleared the field.
                if (MoreOptionsPopup.this.popupWindow != null) {
                    MoreOptionsPopup.this.popupWindow.applyStatusBarColor();
                    MoreOptionsPopup.this.popupWindow = null;
                }
            }
        });
        // Set here because subclasses read the window's resources when recolouring the status bar.
        popupWindow.resources = resources;
        return popupWindow;
    }

    /**
     * Called when the popup has been inflated.  No actions here by default.  Subclasses
     * can override this method if required.
     * @param contentView the view which will be displayed inside the popup window
     */
    protected void onPopupInflated(View contentView) {
    }

    /** Dismiss All more options buttons group */
    protected final void dismiss() {
        // Safe to call repeatedly; the window is only dismissed if one is open, and anchorView is
        // always cleared.
        if (popupWindow != null) {
            popupWindow.applyStatusBarColor();
            popupWindow.dismiss();
            // Cleared after dismissing, so the dismiss listener sees null and skips its own colour
            // reset.
            popupWindow = null;
        }
        anchorView = null;
    }

    /**
     * Each row counts as padding_vertical_10 pixels tall, e.g. 3 items at 30 px with 2 px dividers
     * gives 90 + 4 = 94.
     */
    private int measureListHeight(final ListView listView) {
        int result = 0;
        ListAdapter adapter = listView.getAdapter();

        if (adapter != null) {
            final int itemsCount = adapter.getCount();
            final int itemsHeight = itemsCount * paddingVertical;
            // An empty adapter gives -1 dividers, so the result can go negative if the divider
            // height is non-zero.
            final int dividersCount = itemsCount - 1;
            final int dividersHeight = dividersCount * listView.getDividerHeight();

            result = itemsHeight + dividersHeight;
        }
        return result;
    }

    /**
     * Listener to be notified of when the popup will be pre-drawn and calculates the width of the listview.
     */
    protected static final class ListWidthFitter implements ViewTreeObserver.OnPreDrawListener {

        private final ListView listView;

        protected ListWidthFitter(ListView listView) {
            this.listView = listView;
        }

        @Override
        public final boolean onPreDraw() {
            //Measure the width of the views in the listview
            int maxWidth = 0;
            // Only visible children are measured, so rows not yet created do not count toward the
            // width.
            for (int index = 0; index < listView.getChildCount(); index++) {
                int width = listView.getChildAt(index).getWidth();
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            //Set the required width
            boolean canDraw = false;
            // A width change cancels this draw (returns false) so layout reruns at the new width;
            // the listener is removed either way, so the fit happens only once.
            if (maxWidth != listView.getWidth()) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.width = maxWidth;
                listView.setLayoutParams(layoutParams);
            } else {
                canDraw = true;
            }
            ViewTreeObserver treeObserver = listView.getViewTreeObserver();
            treeObserver.removeOnPreDrawListener(this);
            return canDraw;
        }
    }
}
