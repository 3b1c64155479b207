/*
 * Drives the collapsing header of a collection view from scroll events. Each onScrolled call moves
 * the header image by part of the scroll delta. When a sticky view exists, it also fades the image
 * and the sticky view together and broadcasts the alpha as an event. All state lives in the shared
 * HeaderFadeController: scrollOffset for the parallax, scrollY for the fade, and emptyCell.index.
 * That index is both the spacer height and, while it is 0, a marker that sizing is still pending.
 */
package com.welravel.uma.app.common.collectionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.WindowManager;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.toolbar.WindowHelper;

/**
 * Scroll listener that moves the header with parallax, fades it, and sizes the spacer once.
 */
final class HeaderScrollListener extends RecyclerView.OnScrollListener {
    final HeaderFadeController controller;

    HeaderScrollListener(HeaderFadeController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onScrolled (RecyclerView view, int x, int y) {
        // Stays 0 unless the computed candidate is zero or more, so a spacer with no room gets
        // height 0.
        int spaceHeight = 0;
        super.onScrolled(view, x, y);
        final HeaderFadeController headerFadeController = this.controller;
        // Parallax: the image moves slower than the list.
        float f = y * 0.65F;
        // The offset adds up over every scroll callback and is never clamped, so it follows the
        // total scroll since the listener was attached.
        headerFadeController.scrollOffset += f;
        headerFadeController.imageView.setTranslationY(-headerFadeController.scrollOffset);
        if(headerFadeController.stickyView != null) {
            final int height = headerFadeController.stickyView.getMeasuredHeight();
            float alpha = 0F;

            // If the sticky view has not been measured yet, its height is 0, the fade maths is
            // skipped and alpha 0 is applied, so the header is fully transparent until it is
            // measured.
            if(height > 0) {
                final int minHeight = headerFadeController.minHeight;

                // Unlike scrollOffset, scrollY is clamped at 0 and is used only for the fade.
                headerFadeController.scrollY += y;
                // Kept at zero or above so overscrolling past the top never pushes alpha above 1.
                headerFadeController.scrollY = Math.max(headerFadeController.scrollY, 0);

                final int diff = height - minHeight;
                // Goes from 1 at the top to 0 once the scroll equals height minus minHeight; with
                // height 400 and minHeight 100, scrolling 150 gives 0.5. Past that range the value
                // turns negative.
                alpha = (float) (diff - headerFadeController.scrollY) / diff;
            }

            headerFadeController.imageView.setAlpha(alpha);
            headerFadeController.stickyView.setAlpha(alpha);
            // Posted on every scroll while a sticky view exists, even when alpha has not changed.
            UmaApplicationBase.postEvent(new HeaderFadeController.AlphaEvent(alpha));
        }

        // Size the spacer once, from the screen height and the header's visible area.
        if (headerFadeController.emptyCell != null && headerFadeController.emptyCell.index == 0
                && headerFadeController.spaceHolder != null && headerFadeController.spaceHolder.itemView != null) {
            if (headerFadeController.stickyView != null) {
                Rect rect = new Rect();
                // When the header is not visible on screen, nothing is set and index stays 0, so
                // the next scroll tries again.
                if (headerFadeController.stickyView.getGlobalVisibleRect(rect)) {
                    Display defaultDisplay = ((WindowManager) UmaApplicationBase.getInstance().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    int belowSpace = point.y - headerFadeController.spaceHolder.itemView.getTop();
                    // Clamped because the spacer holder's top can lie below the display's bottom
                    // edge.
                    if (belowSpace < 0) {
                        belowSpace = 0;
                    }
                    int visibleHeight = rect.height();
                    int statusBarHeight = WindowHelper.getStatusBarHeight(UmaApplicationBase.getInstance().getResources());
                    // The null branch only guards the theme lookup and falls back to an action bar
                    // height of 0.
                    UmaApplicationBase application = UmaApplicationBase.getInstance();
                    int actionBarHeight;
                    if (application != null) {
                        TypedArray array = application.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                        actionBarHeight = (int) array.getDimension(0, 0.0F);
                        array.recycle();
                    } else {
                        actionBarHeight = 0;
                    }
                    // Space below the spacer plus the header's visible height, less the action and
                    // status bars; a negative result leaves the height at 0.
                    int candidate = belowSpace + (visibleHeight - (actionBarHeight + statusBarHeight));
                    // With belowSpace 420, visible height 600, action bar 168 and status bar 72,
                    // the candidate is 420 + 360 = 780.
                    if (candidate >= 0) {
                        spaceHeight = candidate;
                    }
                    headerFadeController.spaceHolder.setHeight(spaceHeight);
                    // Storing the height in index stops later scrolls from resizing, except when
                    // the height is 0: then index stays 0 and the next scroll repeats the work.
                    headerFadeController.emptyCell.index = spaceHeight;
                }
            } else {
                // Without a sticky view the height is set to 1, so it is no longer 0 and later
                // scrolls skip this block.
                headerFadeController.spaceHolder.setHeight(1);
                headerFadeController.emptyCell.index = 1;
            }
        }
    }
}
