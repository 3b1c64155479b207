/*
 * Draws a divider drawable under RecyclerView rows and reserves room for it. getItemOffsets gives
 * each row a padding above, and the padding plus the divider height below; the first row's padding
 * is zero while skipFirstPadding is true. onDraw places each divider just below the row's bottom
 * margin plus that same padding. The last adapter item gets no divider unless drawLast is set, and
 * drawTop adds a divider at the parent's top edge when position 0 is laid out.
 */
package com.welravel.uma.app.tvguide.handset;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.skyq.R;

public final class SeparatorItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
    /**
     * The dimension is truncated to whole pixels.
     */
    protected final int padding;
    protected Drawable divider;
    protected boolean skipFirstPadding;
    public boolean drawLast;
    public boolean drawTop;

    public SeparatorItemDecoration(Context context) {
        divider = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.collection_cell_detail_seperator);
        padding = (int)context.getResources().getDimension(R.dimen.padding_vertical_3);
        skipFirstPadding = true;
        drawTop = false;
    }

    public final void clearSkipFirstPadding() {
        skipFirstPadding = false;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, android.support.v7.widget.RecyclerView.State state)
    {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for(int layoutPos = 0; layoutPos < childCount; layoutPos++)
        {
            View child = parent.getChildAt(layoutPos);
            android.support.v7.widget.RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams)child.getLayoutParams();
            int position = parent.getChildLayoutPosition(child);
            // Compares against the adapter's full item count, not the visible child count, so only
            // the real last item is skipped.
            boolean isLastPost = position == parent.getAdapter().getItemCount() - 1;

            if (drawTop && position == 0) {
                // Drawn at y = 0 of the parent, not relative to the child's position.
                int top = 0;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (!isLastPost || drawLast) {

                // Example: padding 12, divider height 2, child bottom 100, margin 0 gives a
                // divider from 112 to 114, inside the 14 pixels reserved below. The first row with
                // skipping on gets 100 to 102.
                int padding = position == 0 && skipFirstPadding ? 0 : this.padding;
                int top = child.getBottom() + params.bottomMargin + padding;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    @Override
    public final void getItemOffsets(Rect outRect, int pos, RecyclerView parent)
    {
        // This older overload finds the view by index and delegates with a null state.
        getItemOffsets(outRect, parent.getChildAt(pos), parent, null);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, android.support.v7.widget.RecyclerView.State state)
    {
        int layoutPos = parent.getChildLayoutPosition(view);
        // Must use the same padding rule as onDraw so the drawn divider lands inside the reserved
        // space.
        int padding = layoutPos == 0 && skipFirstPadding ? 0 : this.padding;
        outRect.set(0, padding, 0, padding + divider.getIntrinsicHeight());
    }
}
