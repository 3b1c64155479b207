/*
 * Compound view showing a programme picture with a channel logo, a gradient behind the logo, a
 * status icon and a progress bar. Child views are looked up in onFinishInflate, so the other
 * methods rely on inflation having finished. Images load through Picasso; the chosen status icon
 * also decides whether both images are shaded, and a ProgressInfo drives the progress display.
 */
package com.welravel.uma.app.images;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.ui.StatusIcon;
import com.welravel.uma.utils.Strings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

public class ProgrammeImage extends RelativeLayout {

    /**
     * Black at alpha 77 of 255, about 30 percent, laid over both images for the shaded icon states
     * chosen in setImageIcon.
     */
    private static final int SHADE_COLOR = Color.argb(77, 0, 0, 0);
    public ImageView channelLogo;
    ImageView gradientImage;
    public ImageView mainImage;
    private StatusIcon statusIcon;
    private ViewGroup progressLayout;
    private ProgressBar progressBar;

    public ProgrammeImage(Context context) {
        super(context);
    }

    public ProgrammeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgrammeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void loadImages(Picasso picasso, String mainImageUrl, String channelLogoUrl) {
        // A null or empty URL skips the load, leaving whatever the view already shows.
        if (Strings.isNotEmpty(mainImageUrl)) {
            picasso.load(mainImageUrl).into(this.mainImage, null);
        }
        if (Strings.isNotEmpty(channelLogoUrl)) {
            // The gradient behind the logo is shown only once the logo loads through onSuccess;
            // onError does nothing, so a failed load never hides a gradient already shown.
            picasso.load(channelLogoUrl).into(this.channelLogo, new Callback() {
                public final void onError() {
                }

                public final void onSuccess() {
                    ProgrammeImage.this.gradientImage.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public final void showProgress(ProgressInfo progressInfo) {
        // A null or incomplete ProgressInfo hides the progress layout and clears the tag;
        // otherwise its percent, icon drawable and icon id tag are applied before the layout is
        // shown.
        if (progressInfo == null || !progressInfo.isComplete()) {
            this.progressBar.setTag(null);
            this.progressLayout.setVisibility(View.GONE);
            return;
        }
        this.progressBar.setProgress(progressInfo.getPercent());
        int iconRes = progressInfo.getIconRes();
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        // The tag holds the resource id of the drawable now on the bar.
        this.progressBar.setTag(Integer.valueOf(iconRes));
        this.progressBar.setProgressDrawable(drawable);
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    public void setImageIcon(ImageIconType imageIconType) {
        // A null type changes neither the icon nor the shading.
        if (imageIconType != null) {
            statusIcon.setProgrammeImageIcon(imageIconType);
        } else {
            return;
        }
        // These four states dim both images with SHADE_COLOR; every other state removes the
        // filter, so switching icon type undoes earlier shading.
        if (imageIconType == ImageIconType.ICON_DOWNLOAD_ANIMATED || imageIconType == ImageIconType.ICON_DOWNLOAD_QUEUED || imageIconType == ImageIconType.ICON_OTT_DOWNLOAD || imageIconType == ImageIconType.ICON_RECORD) {
            this.mainImage.setColorFilter(SHADE_COLOR);
            this.channelLogo.setColorFilter(SHADE_COLOR);
            return;
        }
        this.mainImage.setColorFilter(null);
        this.channelLogo.setColorFilter(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mainImage = (ImageView) findViewById(R.id.programme_image);
        this.gradientImage = (ImageView) findViewById(R.id.programme_image_gradient);
        this.channelLogo = (ImageView) findViewById(R.id.programme_image_channel_logo);
        this.statusIcon = (StatusIcon) findViewById(R.id.programme_image_icon);
        this.progressLayout = (ViewGroup) findViewById(R.id.programme_image_progress_bar_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.programme_image_progress_bar);
        // Icons start hidden until setImageIcon chooses one.
        this.statusIcon.hideIcons();
    }
}
