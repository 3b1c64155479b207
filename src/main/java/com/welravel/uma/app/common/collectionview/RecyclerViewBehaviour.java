package com.welravel.uma.app.common.collectionview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;

import javax.inject.Inject;

/**
 * Inherited CoordinatorLayout Behaviour class that handles the default padding of a RecyclerView
 */
public class RecyclerViewBehaviour extends CoordinatorLayout.Behavior<RecyclerView> {
	@Inject protected DeviceInfo layoutConfig;
	/**
	 * -1 means the base top padding has not been captured yet.
	 */
	private int basePaddingTop = -1;
	@Override
	public final boolean onLayoutChild(CoordinatorLayout parent, @NonNull RecyclerView child, int layoutDirection) {
		final boolean handled = super.onLayoutChild(parent, child, layoutDirection);
		// The original top padding is captured once, so repeated layouts add the value to the
		// same base instead of growing the padding each pass.
		if (basePaddingTop == -1) {
			basePaddingTop = child.getPaddingTop();
		}
		child.setPadding(child.getPaddingLeft(), basePaddingTop + layoutConfig.value,
				child.getPaddingRight(), child.getPaddingBottom());
		return handled;
	}

	public RecyclerViewBehaviour(Context context, AttributeSet attrs) {
		super(context, attrs);
		UmaApplicationBase.getInstance().getAppRootComponent().inject(this);
	}
}
