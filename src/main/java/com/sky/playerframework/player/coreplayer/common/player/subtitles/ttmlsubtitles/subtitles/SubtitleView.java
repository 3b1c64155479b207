/*
 * Android view that paints TTML subtitle cues inside a computed safe area, each as an optional
 * bitmap plus a text line on a background box. Its public methods post their changes to a
 * main-looper Handler, so the cue list and paints change on the UI thread, where onDraw also runs.
 * The package-level fields cues, backgroundPaint and colorOverridden are also changed by separate
 * Runnable task classes. onDraw walks the cues in list order and carries state from one cue to the
 * next, so cues in adjacent rows stack and cues sharing a region continue side by side.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SubtitleView extends View
{

	private Paint borderPaint;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread alongside onDraw.
	 */
	final Handler handler;
	private final Rect cueRect = new Rect();
	private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
	private final Paint bitmapPaint = new Paint();
	final Paint backgroundPaint = new Paint();
	private final TextPaint textPaint = new TextPaint();
	/**
	 * Drawn in list order, which matters because a cue's position can depend on the cue drawn
	 * before it.
	 */
	final List<TtmlCue> cues = new ArrayList<TtmlCue>();
	private int verticalOffset = 0;
	/**
	 * Style of the typeface currently on textPaint; onDraw compares against it so the typeface is
	 * not rebuilt for every cue.
	 */
	private int typefaceStyle = 0;
	String fontFamily = "monospace";
	/**
	 * When true, onDraw keeps backgroundPaint's color instead of setting it from each cue's style.
	 */
	boolean colorOverridden = false;
	private boolean applyOpacity = false;
	/**
	 * Alpha value from 0 to 255, placed in the top byte of the background color when applyOpacity
	 * is set.
	 */
	private int opacity = 0xff;
	/**
	 * Padding values and view size from the last safe-area computation; the safe area is
	 * recomputed only when one of these changes.
	 */
	private double lastExtentX = 0;
	private double lastExtentY = 0;
	/**
	 * Starts empty, so cues drawn before any cue with nonzero padding get zero-size boxes.
	 */
	private Rect safeArea = new Rect(0, 0, 0, 0);
	private boolean borderEnabled = false;
	private int lastWidth = 0;
	private int lastHeight = 0;

	public SubtitleView(final Context context)
	{
		super(context);
		// The main-looper Handler lets callers on any thread use the public methods.
		this.handler = new Handler(Looper.getMainLooper());
		this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setFilterBitmap(true);
		this.bitmapPaint.setDither(true);
		this.setId(com.sky.playerframework.R.id.subtitle_view);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setTextAlign(Paint.Align.LEFT);
		// typefaceStyle starts at 0, which is Typeface.NORMAL, matching the typeface created here.
		this.textPaint.setTypeface(Typeface.create(this.fontFamily, this.typefaceStyle));
		this.backgroundPaint.setColor(Color.BLACK);
		this.backgroundPaint.setStyle(Paint.Style.FILL);
	}

	public final void setTypeface(final Typeface typeface)
	{
		this.handler.post(new Runnable()
		{

			@Override
			public final void run()
			{
				SubtitleView.this.textPaint.setTypeface(typeface);
				// Records NORMAL for onDraw's comparison; a cue that asks for another style
				// replaces this typeface with one built from fontFamily.
				SubtitleView.this.typefaceStyle = Typeface.NORMAL;
				SubtitleView.this.invalidate();
			}
		});
	}

	public final void clearCues()
	{
		this.handler.post(new Runnable()
		{

			@Override
			public final void run()
			{
				SubtitleView.this.cues.clear();
				SubtitleView.this.invalidate();
			}
		});
	}

	public final void requestRedraw()
	{
		this.handler.post(new Runnable()
		{

			@Override
			public final void run()
			{
				SubtitleView.this.invalidate();
			}
		});
	}

	@Override
	protected final void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);

		// Draw the 'safe area'
		if (this.borderEnabled && this.borderPaint != null)
		{
			canvas.drawRect(this.safeArea, this.borderPaint);
		}

		// Carried between cues: the right edge of the last text box, the bottom of the last cue
		// box, and the last region id.
		int previousRegionRight = 0;
		int previousRegionTop = 0;
		String previousRegionId = "";

		for (TtmlCue cue : this.cues)
		{
			// The two padding values are used only as a width-to-height ratio; a zero in either
			// leaves the previous safe area in place.
			final double vPS = cue.region.padding[0];
			final double hPS = cue.region.padding[1];
			final int vwidth = this.getWidth();
			final int vheight = this.getHeight();
			// Recompute the safe area when the region's aspect ratio or the view size changes
			if (vPS != 0 && hPS != 0
					&& (this.lastExtentX != vPS || this.lastExtentY != hPS || this.lastWidth != vwidth || this.lastHeight != vheight))
			{
				int windowX;
				int windowY;
				// With a narrower ratio the area takes the full height less 1% margins and is
				// centred horizontally; otherwise it takes the full width less 1% margins. Example
				// for a 1920x1080 view at 4:3: rHeight is 1080-22=1058, width is 1411, windowX is
				// 254 and windowY is 11.
				final double preferredRatio = vPS / hPS;
				final int rWidth = vwidth - (int) (vwidth * 1f * .01f + .5f) * 2;
				if (preferredRatio < (double) vwidth / (double) vheight)
				{
					final int rHeight = vheight - (int) (vheight * 1f * .01f + .5f) * 2;
					windowX = (int) ((vwidth - (int) (rHeight * preferredRatio + .5)) / 2 * 1f + .5f);
					windowY = (int) ((vheight - (int) (rHeight * 1f + .5f)) / 2 * 1f + .5f);
				}
				else
				{
					windowX = (int) ((vwidth - (int) (1f * rWidth + .5f)) / 2 * 1f + .5f);
					windowY = (int) ((vheight - (int) (rWidth / preferredRatio + .5)) / 2 * 1f + .5f);
				}
				// Right and bottom mirror the left and top insets, giving (254,11,1666,1069) in
				// the example.
				this.safeArea.set(windowX, windowY, vwidth - windowX, vheight - windowY);
				this.lastExtentX = vPS;
				this.lastExtentY = hPS;
				this.lastWidth = vwidth;
				this.lastHeight = vheight;
			}

			// Draw the 'safe area'
			if (this.borderEnabled && this.borderPaint != null)
			{
				canvas.drawRect(this.safeArea, this.borderPaint);
			}

			// origin and extent are percentages of the safe area, rounded to the nearest pixel;
			// for example 10% of a 1412-wide area gives 141.
			final int left = (int) (0.50 + this.safeArea.width() * cue.region.origin[0] / 100);
			int top = (int) (0.50 + this.safeArea.height() * cue.region.origin[1] / 100);
			final int width = (int) (0.50 + this.safeArea.width() * cue.region.extent[0] / 100);
			final int height = (int) (0.50 + this.safeArea.height() * cue.region.extent[1] / 100);

			// previousRegionTop actually holds the previous cue's bottom. A zero value skips this
			// check.
			if (previousRegionTop != 0 && Math.abs(top - previousRegionTop) == 1) // Stack directly below the previous cue when one pixel apart
			{
				top = previousRegionTop;
			}

			this.cueRect.set(left, top, left + width, top + height);

			previousRegionTop = this.cueRect.bottom;

			// The box was computed relative to the safe area; this shifts it into view coordinates
			// before the bitmap is drawn.
			this.cueRect.offset(this.safeArea.left, this.safeArea.top);

			final Bitmap cueBitmap = cue.getBitmap();
			if (cueBitmap != null)
			{
				canvas.drawBitmap(cueBitmap, null, this.cueRect, this.bitmapPaint);
			}

			// A cue in the same region as the previous one continues to the right of it.
			if (cue.region.regionId.equals(previousRegionId))
			{
				// Moves the box so its left edge lands on previousRegionRight, which only cues
				// with text update.
				this.cueRect.offset(previousRegionRight - left - this.safeArea.left, 0);
			}

			final String text = cue.text;
			if (!TextUtils.isEmpty(text))
			{
				int initialTextHeight = height;
				int textColor = Color.WHITE;
				final TtmlStyle style = cue.style;
				if (style != null)
				{
					// fontSize[0] is a percentage of the safe-area height; for example 5% of 1058
					// gives 53.
					initialTextHeight = (int) (0.50 + style.fontSize[0] * this.safeArea.height() / 100);
				}
				if (style != null)
				{
					textColor = style.textColor;
				}

				// Fall back to the region height when no usable font size is set.
				if (initialTextHeight <= 0)
				{
					initialTextHeight = height;
				}

				// Text size is 68% of the line height; for example a height of 53 gives 36.04.
				this.textPaint.setTextSize(initialTextHeight * 0.68f);
				this.textPaint.setColor(textColor);

				int typeFaceStyle = Typeface.NORMAL;
				// Only these four fontStyle and fontWeight pairs are recognised, compared
				// case-insensitively; any other pair stays NORMAL.
				if (style == null || ("normal".equalsIgnoreCase(style.fontStyle) && "normal".equalsIgnoreCase(style.fontWeight)))
				{
					typeFaceStyle = Typeface.NORMAL;
				}
				else if ("italic".equalsIgnoreCase(style.fontStyle) && "normal".equalsIgnoreCase(style.fontWeight))
				{
					typeFaceStyle = Typeface.ITALIC;
				}
				else if ("normal".equalsIgnoreCase(style.fontStyle) && "bold".equalsIgnoreCase(style.fontWeight))
				{
					typeFaceStyle = Typeface.BOLD;
				}
				else if ("italic".equalsIgnoreCase(style.fontStyle) && "bold".equalsIgnoreCase(style.fontWeight))
				{
					typeFaceStyle = Typeface.BOLD_ITALIC;
				}

				// Rebuilt only when the style changes; this also replaces any typeface set through
				// setTypeface.
				if (typeFaceStyle != this.typefaceStyle)
				{
					final Typeface typeFace = Typeface.create(this.fontFamily, typeFaceStyle);
					this.textPaint.setTypeface(typeFace);
					this.typefaceStyle = typeFaceStyle;
				}
				// Set the background paint:
				int backgroundColor = Color.BLACK;
				if (style != null)
				{
					backgroundColor = style.backgroundColor;
				}
				// Measured after size and typeface are set, because the width depends on both.
				final int textWidth = (int) this.textPaint.measureText(text);

				if (!this.colorOverridden)
				{
					this.backgroundPaint.setColor(backgroundColor);
				}
				// Replaces the alpha byte even when colorOverridden is set; for example opacity
				// 0x80 on black gives 0x80000000.
				if (this.applyOpacity)
				{
					backgroundColor = (backgroundColor & 0xFFFFFF) | this.opacity << 24;
					this.backgroundPaint.setColor(backgroundColor);
				}

				// Shrink the background to the width of the text.
				this.cueRect.right = this.cueRect.left + textWidth;

				// Move the rect based on the vertical offset.
				canvas.drawRect(this.cueRect.left, this.cueRect.top + this.verticalOffset, this.cueRect.right, this.cueRect.bottom
						+ this.verticalOffset, this.backgroundPaint);

				// Saved so that a following cue in the same region starts at this text's right
				// edge.
				previousRegionRight = this.cueRect.right;

				// Now add the text on the left hand side of the background rectangle
				this.textPaint.getFontMetricsInt(this.fontMetrics);

				// The baseline sits fontMetrics.bottom above the box bottom, so descenders stay
				// inside the box.
				canvas.drawText(text, this.cueRect.left, this.cueRect.bottom - this.fontMetrics.bottom + this.verticalOffset, this.textPaint);

			}

			previousRegionId = cue.region.regionId;
		}
	}
}
