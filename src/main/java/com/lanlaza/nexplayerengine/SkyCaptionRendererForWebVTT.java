/*
 * Adds vertical text padding and a vertical shift to the cues drawn by the WebVTT caption renderer
 * it extends. It reads the parent's private caption list and each entry's "cueLayout" and
 * "cuePosition" fields by reflection through getObject. After setData the padding is added to each
 * cue's first and last child views. onDraw then widens and shifts each cue rectangle, lets the
 * parent draw, and reverses the change. Padding set with setVerticalTextPadding is used for
 * drawing at once, but is only added to the views on the next setData.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;


import java.lang.reflect.Field;
import java.util.List;

public class SkyCaptionRendererForWebVTT extends NexCaptionRendererForWebVTT {
	public static final int DEFAULT_WINDOW_MARGIN = 10;
	/**
	 * Holds whatever list the parent's m_captionData field referenced at construction; stays null
	 * if the lookup fails, which turns padding and margin handling into no-ops.
	 */
	private List<Object> mCaptionData;
	private int mTextPaddingTop = 0;
	private int mTextPaddingBottom = 0;
	/**
	 * Added to both top and bottom of each cue rectangle while drawing, so positive values move
	 * cues down on screen.
	 */
	private int	mVerticalPositionOffsetInPixels;

	public SkyCaptionRendererForWebVTT(Context context) {
		super(context);
		init_internal();

	}	

	public SkyCaptionRendererForWebVTT(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_internal();
	}
	
	private void init_internal(){
		Object tCueData = getObject("m_captionData",NexCaptionRendererForWebVTT.class, this);
		if(tCueData != null) {
			mCaptionData = (List<Object>) tCueData;
		}
	}
	@Override
	synchronized public void setData(NexClosedCaption data) {
		super.setData(data);
		// Runs after the parent has built the cue layouts for the new data, so the padding reaches
		// the new views.
		applyTextPadding();
	}

	/*
	 * Add vertical margins to subtitle.
	 */
	@Override
	synchronized protected void onDraw(Canvas canvas) {
		//add margins
		addMarginBottom(mVerticalPositionOffsetInPixels, true);

		//draw captions
		super.onDraw(canvas);

		//remove margins
		addMarginBottom(-mVerticalPositionOffsetInPixels, false);
	}

	/**
	 * Only stores the values; nothing is redrawn or re-laid out here.
	 */
	public void setVerticalTextPadding(int top, int bottom) {
		mTextPaddingTop = top;
		mTextPaddingBottom = bottom;
	}

	public void moveSubtitleVertically(int scrollInPixels) {
		mVerticalPositionOffsetInPixels = scrollInPixels;
		// Schedules a redraw so the next onDraw uses the new offset.
		postInvalidate();
	}
	/*
		Each caption entry holds its layout in a "cueLayout" field, read by reflection.
		The top padding goes to the first child view and the bottom padding to the last one,
		then the layout is measured and laid out again.
	 */
	private void applyTextPadding() {

		if(mCaptionData != null){
			// When both paddings are zero, no view is touched or re-measured.
			if((mTextPaddingBottom!=0) || (mTextPaddingTop!=0)){
				for (Object data : mCaptionData){
					Object tCueLayout = getObject("cueLayout",data.getClass(),data);
					if(tCueLayout != null) {
						ViewGroup layout = (ViewGroup) tCueLayout;

						if(layout.getChildCount()>0) {
							View tTextView = layout.getChildAt(0);
							// The padding is added to the view's current padding, so each
							// application adds again: a top padding of 5 on a view with 2 gives 7.
							tTextView.setPadding(tTextView.getPaddingLeft(), tTextView.getPaddingTop() + mTextPaddingTop, tTextView.getPaddingRight(), tTextView.getPaddingBottom());

							// With a single child, this is the same view that got the top padding,
							// so it receives both.
							tTextView = layout.getChildAt(layout.getChildCount() - 1);
							tTextView.setPadding(tTextView.getPaddingLeft(), tTextView.getPaddingTop(), tTextView.getPaddingRight(), tTextView.getPaddingBottom() + mTextPaddingBottom);
						}
						// UNSPECIFIED lets the layout take its natural size after the padding
						// change, and it is then laid out at the origin.
						layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

					}
				}
			}

		}

	}

	private void addMarginBottom(int offset, boolean add) {
		if(mCaptionData != null){

			for (Object data : mCaptionData){
				Object tCuePos = getObject("cuePosition",data.getClass(),data);
				if(tCuePos != null) {
					Rect position = (Rect) tCuePos;
					// Each edge moves by the sum of both paddings. With top 4, bottom 6 and offset
					// 20, the rectangle 100..140 becomes 90..150, then 110..170. Removal gives
					// 120..160, then 100..140 again.
					int margin = mTextPaddingTop + mTextPaddingBottom;

					if (add) {
						position.top -= margin;
						position.bottom += margin;
					} else {
						position.top += margin;
						position.bottom -= margin;
					}


					if (offset != 0) {
						position.top += offset;
						position.bottom += offset;
					}
				}
			}

		}
	}

	/**
	 * Reads a field declared on exactly the given class, not its superclasses. A missing or
	 * inaccessible field prints a stack trace and yields null.
	 */
	private Object getObject(String a_strText, Class a_clsClass, Object a_objObject){
		try {
			Field tTgtField = a_clsClass.getDeclaredField(a_strText);
			if(tTgtField != null){
				tTgtField.setAccessible(true);
				return tTgtField.get(a_objObject);
			}
		}catch (NoSuchFieldException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e){
			e.printStackTrace();
		}

		return null;
	}
}
