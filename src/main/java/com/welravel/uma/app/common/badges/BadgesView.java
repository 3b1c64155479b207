/*
 * Shows a row of content badges inflated from one layout and lets callers switch each badge on or
 * off from programme data. The constructor looks up every badge ImageView once. After that, each
 * setter only changes what is shown, and most of them do nothing when their badge was not found.
 * setEventType is the exception: it uses its three badges without null checks. hasVisibleBadge and
 * toString read the current visibility back, so they reflect whatever the setters last applied.
 */
package com.welravel.uma.app.common.badges;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravel.skyq.R;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;

import java.util.ArrayList;

/**
 * Displays a set of content badges such as 3D, HD, Age Rating etc.
 * updating their visibility.
 */
public class BadgesView extends LinearLayout {
    private ImageView ageRatingBadge;
    private ImageView hdBadge;
    private ImageView threeDBadge;
    private ImageView uhdBadge;
    private ImageView subtitleBadge;
    private ImageView audioDescriptionBadge;
    private ImageView keepBadge;
    private ImageView widescreenBadge;
    /**
     * Set by setAgeRating only when the age badge exists. toString reads its code only while that
     * badge is visible, and the badge becomes visible only for a non-null rating.
     */
    private AgeRating ageRating;

    public BadgesView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With a null context nothing is inflated and every badge field stays null, so the
        // null-checked setters and isVisible treat every badge as absent.
        if (context != null) {
            // The layout is inflated without a parent and added as a single child, so the badges
            // sit inside that inflated root rather than directly in this LinearLayout.
            final View badgesView = LayoutInflater.from(context).inflate(R.layout.badges_layout, null);
            addView(badgesView);
            ageRatingBadge = (ImageView) badgesView.findViewById(R.id.age_rating_badge);
            hdBadge = (ImageView) badgesView.findViewById(R.id.hd_badge);
            threeDBadge = (ImageView) badgesView.findViewById(R.id.three_d_badge);
            uhdBadge = (ImageView) badgesView.findViewById(R.id.uhd_badge);
            subtitleBadge = (ImageView) badgesView.findViewById(R.id.subtitle_badge);
            audioDescriptionBadge = (ImageView) badgesView.findViewById(R.id.audio_description_badge);
            keepBadge = (ImageView) badgesView.findViewById(R.id.keep_badge);
            widescreenBadge = (ImageView) badgesView.findViewById(R.id.widescreen_badge);
        }
    }

    public BadgesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgesView(Context context) {
        this(context, null);
    }

    /**
     * Returns the {@link MarginLayoutParams} of the widescreen badge.
     * @return the layout params, or null if the badge is missing
     */
    @Nullable
    public MarginLayoutParams getBadgeMarginLayoutParams() {
        // Returns the badge's own params object, not a copy, so changes a caller makes apply to
        // the widescreen badge the next time it is laid out. The cast needs the badge's parent to
        // give it margin-capable params.
        final MarginLayoutParams marginLayoutParams;
        if (widescreenBadge != null) {
            marginLayoutParams = (MarginLayoutParams) widescreenBadge.getLayoutParams();
        } else {
            marginLayoutParams = null;
        }
        return marginLayoutParams;
    }

    public void setAgeRating(@Nullable AgeRating ageRating) {
        if (ageRatingBadge != null) {
            this.ageRating = ageRating;
            // The badge shows only for a rating that is neither unclassified nor mandatory, with
            // its image and spoken description taken from the rating. A null rating, or either
            // flag set, hides it with GONE so it takes no room in the row.
            if (ageRating != null && !ageRating.isUnclassified() && !ageRating.isMandatory()) {
                ageRatingBadge.setVisibility(View.VISIBLE);
                ageRatingBadge.setImageResource(ageRating.getDrawableResource());
                ageRatingBadge.setContentDescription(getContext().getString(R.string.cd_age_ratings, ageRating.getRatingCode()));
            } else {
                ageRatingBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows at most one of the UHD, HD and 3D badges. Each matching case shows its own badge and
     * hides the other two, and any other event type hides all three, so an earlier call never
     * leaves a badge showing by mistake.
     */
    public void setEventType(@NonNull EventType eventType) {
        switch (eventType) {
            case VIDEO_UHD:
                uhdBadge.setVisibility(View.VISIBLE);
                hdBadge.setVisibility(View.GONE);
                threeDBadge.setVisibility(View.GONE);
                break;
            case VIDEO_HD:
                hdBadge.setVisibility(View.VISIBLE);
                uhdBadge.setVisibility(View.GONE);
                threeDBadge.setVisibility(View.GONE);
                break;
            case VIDEO_3D:
                threeDBadge.setVisibility(View.VISIBLE);
                hdBadge.setVisibility(View.GONE);
                uhdBadge.setVisibility(View.GONE);
                break;
            default:
                hdBadge.setVisibility(View.GONE);
                uhdBadge.setVisibility(View.GONE);
                threeDBadge.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each boolean setter maps true to VISIBLE and false to GONE for one badge, and does nothing
     * when that badge was not found in the layout.
     */
    public void setHasSubtitles(boolean setVisibility) {
        if (subtitleBadge != null) {
            subtitleBadge.setVisibility(setVisibility ? VISIBLE : GONE);
        }
    }

    public void setHasAudioDescription(boolean setVisibility) {
        if (audioDescriptionBadge != null) {
            audioDescriptionBadge.setVisibility(setVisibility ? VISIBLE : GONE);
        }
    }

    public void setShouldKeep(boolean setVisibility) {
        if (keepBadge != null) {
            keepBadge.setVisibility(setVisibility ? VISIBLE : GONE);
        }
    }

    public void setIsWideScreen(boolean setVisibility) {
        if (widescreenBadge != null) {
            widescreenBadge.setVisibility(setVisibility ? VISIBLE : GONE);
        }
    }

    /**
     * Treats a missing badge as not visible, so hasVisibleBadge and toString can pass fields that
     * may be null.
     */
    private static boolean isVisible(ImageView imageView) {
        return imageView != null &&  imageView.getVisibility() == View.VISIBLE;
    }

    /**
     * @return Whether any of the content badges are visible.
     */
    public final boolean hasVisibleBadge() {
        // The list holds all eight badge fields, nulls included. The loop stops at the first
        // visible one, so the result is true as soon as any badge is shown and false when all are
        // hidden or missing.
        final ArrayList<ImageView> imageViews = new ArrayList<>();
        imageViews.add(ageRatingBadge);
        imageViews.add(hdBadge);
        imageViews.add(uhdBadge);
        imageViews.add(threeDBadge);
        imageViews.add(subtitleBadge);
        imageViews.add(audioDescriptionBadge);
        imageViews.add(keepBadge);
        imageViews.add(widescreenBadge);
        boolean hasVisibleBadge = false;
        for (ImageView imageView : imageViews) {
            hasVisibleBadge = isVisible(imageView);
            if (hasVisibleBadge) {
                break;
            }
        }
        return hasVisibleBadge;
    }

    @Override
    public String toString() {
        // Lists the visible badges in a fixed order, each followed by a comma. For example, an HD
        // programme with subtitles gives "HD,Subtitles,".
        StringBuilder stringBuilder = new StringBuilder();
        if (isVisible(ageRatingBadge)) {
            stringBuilder.append("Age Rating ").append(ageRating.getRatingCode()).append(",");
        }
        if (isVisible(hdBadge)) {
            stringBuilder.append("HD").append(",");
        }
        if (isVisible(uhdBadge)) {
            stringBuilder.append("UHD").append(",");
        }
        if (isVisible(threeDBadge)) {
            stringBuilder.append("3D").append(",");
        }
        if (isVisible(subtitleBadge)) {
            stringBuilder.append("Subtitles").append(",");
        }
        if (isVisible(audioDescriptionBadge)) {
            stringBuilder.append("Audio Description").append(",");
        }
        if (isVisible(keepBadge)) {
            stringBuilder.append("Keep").append(",");
        }
        if (isVisible(widescreenBadge)) {
            stringBuilder.append("Widescreen").append(",");
        }
        return stringBuilder.toString();
    }
}
