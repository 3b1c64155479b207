/*
 * Homepage list decoration that adds a top gap to items and draws a divider under each visible
 * child except the last.
 */
package com.welravel.uma.app.homepage.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.skyq.R;

public final class HomepageDividerDecoration extends RecyclerView.ItemDecoration {
    public boolean applyTopPadding;
    private Drawable divider;

    public HomepageDividerDecoration(Drawable drawable) {
        this.divider = drawable;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // The gap is skipped only for adapter position 0 when applyTopPadding is true. Every other
        // item, including one with no adapter position, gets the home_title_padding_bottom
        // dimension on top.
        if (!this.applyTopPadding || recyclerView.getChildAdapterPosition(view) != 0) {
            rect.top = (int) view.getResources().getDimension(R.dimen.home_title_padding_bottom);
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View childAt = recyclerView.getChildAt(i);
            // Example: a child with bottom 200, bottom margin 8 and a 2 pixel divider gets bounds
            // from 208 to 210. The divider spans x from 0 to the width minus the right padding.
            int dividerTop = ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin + childAt.getBottom();
            int intrinsicHeight = this.divider.getIntrinsicHeight() + dividerTop;
            this.divider.setBounds(0, dividerTop, right, intrinsicHeight);
            this.divider.draw(canvas);
        }
    }
}
