/*
 * Frame layout that inflates its own programme image layout and shows a main image, a channel logo
 * with gradient, a set of status icons and a progress bar. setupViews binds every child, adds
 * glass-frame insets to the progress bar when framed, and takes the shared Picasso instance
 * outside edit mode. Icon setters toggle visibility; when showing an icon they also set the
 * buttons area's accessibility state and may tint both images. resetViews and onImageCleared
 * return the view to a blank state, and image loading reports back through imageCallback, which
 * shows or hides the logo with its gradient.
 */
package com.welravel.uma.app.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welravel.common.ui.glass.GlassImageView;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.accessibility.AccessibilityEventFilter;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.common.progress.ScheduleProgress;
import com.squareup.picasso.Picasso;

@Deprecated
public class ProgrammeImageLayout extends FrameLayout implements ProgrammeImageListener {

    /**
     * Black at alpha 77 of 255, roughly 30 percent, applied by the downloading, queued and record
     * setters.
     */
    private static final int TINT_COLOR = Color.argb(77, 0, 0, 0);
    /**
     * The logo load result drives logo and gradient visibility together, so a failed logo never
     * leaves the gradient showing.
     */
    protected final com.squareup.picasso.Callback imageCallback = new com.squareup.picasso.Callback() {
        public final void onSuccess() {
            ProgrammeImageLayout.this.setChannelLogoVisible(true);
        }

        public final void onError() {
            ProgrammeImageLayout.this.setChannelLogoVisible(false);
        }
    };
    protected GlassImageView gradientImage;
    protected GlassImageView mainImage;
    public ImageView unwatchedImage;
    public ViewGroup progressBarContainer;
    private View buttonsContainer;
    private ImageView channelLogoImage;
    private View channelContentDescription;
    private Animation rotationAnimation;
    private ProgrammeImageData imageData;
    private ProgressBar progressBar;
    private ViewGroup progressBarLayout;
    private ImageView playIcon;
    private ImageView downloadIcon;
    private ImageView downloadingIcon;
    private ImageView downloadingArrowIcon;
    private ImageView downloadQueuedIcon;
    private ImageView cannotPlayIcon;
    private ImageView recordIcon;
    private Picasso picasso;
    private boolean marginApplied;
    /**
     * Defaults to true and is already set when the constructor's setupViews call reads it through
     * isFramed.
     */
    private boolean framed = true;

    public ProgrammeImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgrammeImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children are inflated and bound here when the context is non-null, so the setters can
        // assume they exist once construction finishes.
        setupViews(context);
    }

    public static ProgrammeImageLayout find(View view, Picasso picasso) {
        // Looks up the layout by a fixed id inside the given view; if none is found, null is
        // returned and no Picasso instance is stored.
        ProgrammeImageLayout layout = (ProgrammeImageLayout) view.findViewById(R.id.programme_strip_image_view);
        if (layout != null) {
            layout.setPicasso(picasso);
        }

        return layout;
    }

    protected void setupViews(Context context) {
        // With a null context nothing is inflated and every child field stays null.
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.programme_image_layout, this, true);
            mainImage = (GlassImageView) findViewById(R.id.programme_image_main);
            gradientImage = (GlassImageView) findViewById(R.id.programme_image_gradient);
            playIcon = (ImageView) findViewById(R.id.programme_image_play);
            playIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            cannotPlayIcon = (ImageView) findViewById(R.id.programme_image_cannot_play);
            cannotPlayIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            downloadIcon = (ImageView) findViewById(R.id.programme_image_download);
            downloadIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            downloadingIcon = (ImageView) findViewById(R.id.programme_image_downloading);
            downloadingIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            downloadingArrowIcon = (ImageView) findViewById(R.id.programme_image_downloading_arrow);
            downloadingArrowIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            downloadQueuedIcon = (ImageView) findViewById(R.id.programme_image_download_queued);
            downloadQueuedIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            recordIcon = (ImageView) findViewById(R.id.programme_image_record);
            recordIcon.setAccessibilityDelegate(new AccessibilityEventFilter());
            progressBar = (ProgressBar) findViewById(R.id.programme_image_progress_bar);
            progressBarLayout = (ViewGroup) findViewById(R.id.programme_image_progress_bar_layout);
            channelLogoImage = (ImageView) findViewById(R.id.programme_image_channel_logo_image);
            channelContentDescription = findViewById(R.id.programme_image_channel_content_description);
            unwatchedImage = (ImageView) findViewById(R.id.programme_image_unwatched);
            progressBarContainer = (ViewGroup) findViewById(R.id.programme_image_layout_progress_bar_container);
            buttonsContainer = findViewById(R.id.programme_image_buttons_container);

            // Insets the progress bar by the glass frame's border width and handle height, read
            // from the frame bitmaps; marginApplied keeps the insets from being added twice if
            // setupViews runs again.
            if (isFramed()) {
                Resources resources = getContext().getResources();
                // Example: a 6-pixel-wide left image and a 10-pixel-high top image add 6 to the
                // left and right margins and 10 to the top and bottom.
                int borderSize = BitmapFactory.decodeResource(resources, R.drawable.glass_left).getWidth();
                int glassHandleSize = BitmapFactory.decodeResource(resources, R.drawable.glass_top).getHeight();

                if (progressBarContainer != null && !marginApplied) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressBarContainer.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin + borderSize,
                            layoutParams.topMargin + glassHandleSize,
                            layoutParams.rightMargin + borderSize,
                            layoutParams.bottomMargin + glassHandleSize);
                    progressBarContainer.setLayoutParams(layoutParams);
                    marginApplied = true;
                }
            }

            setupViewAnimation(context);
            if (isInEditMode()) {
                // In the layout editor a placeholder background is shown instead of fetching
                // Picasso, so picasso stays null there.
                mainImage.setBackgroundResource(R.drawable.sky_logo);
            } else {
                picasso = UmaApplicationBase.getInstance().getPicasso();
            }
        }
    }

    protected boolean isFramed() {
        return framed;
    }

    /**
     * Changes how both glass images draw their frame but leaves the progress-bar insets from
     * setupViews as they are.
     */
    public void setFramed(boolean framed) {
        this.framed = framed;
        mainImage.setDrawFrame(framed);
        mainImage.invalidate();
        gradientImage.setDrawFrame(framed);
        gradientImage.invalidate();
    }

    private void setupViewAnimation(Context context) {
        rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.downloading_icon_rotate);
        // The queued icon is drawn at 60 percent opacity whenever it is visible.
        downloadQueuedIcon.setAlpha(0.6f);
    }

    public GlassImageView getProgrammeImageView() {
        return this.mainImage;
    }

    /**
     * Clears both bitmaps, hides the logo and gradient, removes any tint and hides every icon, so
     * the view shows nothing from the data it last held.
     */
    public final void onImageCleared() {
        this.mainImage.setImageBitmap(null);
        this.channelLogoImage.setImageBitmap(null);
        setChannelLogoVisible(false);
        this.mainImage.clearColorFilter();
        this.channelLogoImage.clearColorFilter();
        resetViews();
    }

    public final void setProgrammeData(ProgressInfo progressInfo) {
        // A ScheduleProgress has its position moved to the current time before its completion and
        // percent are read.
        setCurrentTimeForProgressBarDisplayDataScheduleItem(progressInfo);
        // A null or incomplete ProgressInfo hides the bar; otherwise percent, drawable and an icon
        // id tag are applied.
        if (progressInfo == null || !progressInfo.isComplete()) {
            setProgressVisible(false);
            return;
        }
        setProgressVisible(true);
        int iconRes = progressInfo.getIconRes();
        int percent = progressInfo.getPercent();
        progressBar.setProgress(percent);
        progressBar.setTag(Integer.valueOf(iconRes));
        progressBar.setProgressDrawable(getResources().getDrawable(iconRes));
    }

    private void setCurrentTimeForProgressBarDisplayDataScheduleItem(ProgressInfo progressInfo) {
        if (progressInfo instanceof ScheduleProgress) {
            ScheduleProgress scheduleProgress = (ScheduleProgress) progressInfo;
            scheduleProgress.position = scheduleProgress.clock.currentEpochSeconds();
        }
    }

    public final void setProgressVisible(boolean visible) {
        progressBarLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setAccessibilityState(boolean enableButtonRegionToSpeak, int accessibilityDescription) {
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and NO. A description is set only when
        // speaking is enabled and the id is not -1, which callers pass for none.
        int importantForAccessibility = enableButtonRegionToSpeak ? 1 : 2;
        if (importantForAccessibility != 1 || accessibilityDescription == -1) {
            buttonsContainer.setContentDescription(null);
        } else {
            buttonsContainer.setContentDescription(getContext().getString(accessibilityDescription));
        }
        buttonsContainer.setImportantForAccessibility(importantForAccessibility);
        // The buttons area and this layout get the same importance, so silencing the button region
        // also hides the whole layout from accessibility.
        setImportantForAccessibility(importantForAccessibility);
    }

    public final void setChannelLogoVisible(boolean visible) {
        if (visible) {
            gradientImage.setVisibility(VISIBLE);
        } else {
            gradientImage.setVisibility(INVISIBLE);
        }

        channelLogoImage.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setPlayVisible(boolean visible) {
        playIcon.setVisibility(visible ? VISIBLE : INVISIBLE);

        // Hiding an icon leaves the accessibility state unchanged; only resetViews switches it
        // off.
        if (visible) {
            setAccessibilityState(true, R.string.cd_play_button);
        }
    }

    public final void setDownloadVisible(boolean visible) {
        downloadIcon.setVisibility(visible ? VISIBLE : INVISIBLE);

        if (visible) {
            setAccessibilityState(true, R.string.cd_download_button);
        }
    }

    public final void setDownloadingVisible(boolean visible) {
        downloadingIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
        downloadingArrowIcon.setVisibility(visible ? VISIBLE : INVISIBLE);

        if (visible) {
            // Showing this icon silences accessibility, tints both images and starts the rotation.
            // Hiding it stops the rotation but leaves the tint, which onImageCleared removes.
            setAccessibilityState(false, -1);
            setTintOnProgrammeAndChannel(TINT_COLOR);
            downloadingIcon.startAnimation(rotationAnimation);
        } else {
            downloadingIcon.clearAnimation();
        }
    }

    public final void setQueuedVisible(boolean visible) {
        downloadQueuedIcon.setVisibility(visible ? VISIBLE : INVISIBLE);

        if (visible) {
            setAccessibilityState(false, -1);
            setTintOnProgrammeAndChannel(TINT_COLOR);
        }
    }

    public final void setRecordVisible(boolean visible) {
        recordIcon.setVisibility(visible ? VISIBLE : INVISIBLE);

        if (visible) {
            setAccessibilityState(false, -1);
            setTintOnProgrammeAndChannel(TINT_COLOR);
        }
    }

    public final void setImageData(ProgrammeImageData imageData) {
        // A null argument is ignored, keeping the previous data and images; picasso must already
        // be set by setupViews or find.
        if (imageData != null) {
            this.imageData = imageData;

            picasso.load(this.imageData.imageUrl).into(mainImage, null);
            // The logo load goes through imageCallback, so logo and gradient visibility follow its
            // result.
            picasso.load(this.imageData.channelLogoUrl).into(channelLogoImage, imageCallback);
        }
    }

    public void setTintOnProgrammeAndChannel(int color) {
        this.mainImage.setColorFilter(color);
        this.channelLogoImage.setColorFilter(color);
    }

    public Picasso getPicasso() {
        return this.picasso;
    }

    private void setPicasso(Picasso picasso2) {
        picasso = picasso2;
    }

    public final void resetViews() {
        // Hides every icon and then turns accessibility off, since the hide calls alone never
        // change it.
        setPlayVisible(false);
        setDownloadVisible(false);
        setDownloadingVisible(false);
        setQueuedVisible(false);
        cannotPlayIcon.setVisibility(INVISIBLE);
        setRecordVisible(false);
        setAccessibilityState(false, -1);
    }
}
