/*
 * View holder that binds a BaseCell to a programme tile: title text, an accessibility description,
 * the image with its progress data, and a status icon picked from the metadata icon type. Any view
 * lookup may return null, so each binding step checks its view first. setCell runs reset before
 * binding, which clears the title, series marker and unwatched icon and calls onImageCleared.
 * Callers may then run updateVisibility to collapse text views that are empty.
 */
package com.welravel.uma.app.common.collectionview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.m.CenteredBitmapDrawable;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ProgrammeImageData;
import com.welravel.uma.app.images.ProgrammeImageLayout;
import com.welravel.uma.utils.Strings;

/**
 * Helper class for presenting the cell.
 */
public class ProgrammeViewHolder<T extends BaseCell> extends CellViewHolder<T> {

    private final TextView sectionHeader;
    protected final TextView title;
    protected final ProgrammeImageLayout image;
    /**
     * Both flags default to false, so images and icons are bound only for featured or highlighted
     * cells unless a subclass turns these on.
     */
    protected boolean showImages;
    protected boolean showIcons;

    /**
     * Constructs an instance.
     *
     * @param root   the inflated view.
     * @param deviceInfo device type
     */
    public ProgrammeViewHolder(final View root, final DeviceInfo deviceInfo) {
        super(root, deviceInfo);
        sectionHeader = (TextView) root.findViewById(R.id.section_header);
        image = (ProgrammeImageLayout) root.findViewById(R.id.programme_image);
        title = (TextView) root.findViewById(R.id.programme_title);
        // Clicks on the whole tile and on the image both go to this holder.
        root.setOnClickListener(this);
        if (image != null) {
            image.setOnClickListener(this);
        }
    }

    /**
     * Constructs an instance.
     *
     * @param root   the inflated view.
     * @param imageWidth image width
     * @param imageHeight image height
     * @param deviceInfo info
     */
    public ProgrammeViewHolder(View root, final DeviceInfo deviceInfo, int imageWidth, int imageHeight) {
        // Sizing runs after the view lookups, because setImageSize needs the image reference.
        this(root, deviceInfo);
        setImageSize(imageWidth, imageHeight);
    }

    protected final void setImageSize(int imageWidth, int imageHeight) {
        if (image != null) {
            // Reuses the existing layout params and assigns them back so the new size takes effect
            // on the next layout pass.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            image.setLayoutParams(layoutParams);
        }
    }

    //region Cell data binding

    /** {@inheritDoc} */
    @Override
    public void setCell(T cell) {
        super.setCell(cell);

        // Clearing before binding removes leftovers from a recycled cell while keeping this cell's
        // values.
        reset();

        bindTitle(cell.title);
        bindContentDescription(cell);

        // Otherwise the image stays in the cleared state left by reset.
        if (showImages || cell.isFeatured) {
            final ProgressInfo imageInfo = cell.imageInfo;
            if (image != null) {
                image.setProgrammeData(imageInfo);
            }
        }

        // Icons are only switched on here; for example ICON_DOWNLOAD_QUEUED shows the queued icon,
        // and types outside the listed cases show nothing.
        if (showIcons || cell.isHighlighted) {
            final CellMetadata metadata = cell.metadata;
            if (metadata != null) {
                final ImageIconType iconType = metadata.iconType;
                switch (iconType) {
                    case ICON_PLAY:
                    case ICON_PLAY_OTT:
                    case ICON_PLAY_LINEAR:
                    case ICON_PLAY_LINEAR_OTT:
                        image.setPlayVisible(true);
                        break;
                    case ICON_DOWNLOAD:
                    case ICON_OTT_DOWNLOAD:
                        image.setDownloadVisible(true);
                        break;
                    case ICON_DOWNLOAD_ANIMATED:
                        image.setDownloadingVisible(true);
                        break;
                    case ICON_DOWNLOAD_QUEUED:
                        image.setQueuedVisible(true);
                        break;
                    case ICON_RECORD:
                        image.setRecordVisible(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void bindTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    protected void bindContentDescription(T cell) {
        if (image != null) {
            final Context context = itemView.getContext();
            // Formats the cd_grid_tile string with the cell title.
            final String contentDescription = context.getString(R.string.cd_grid_tile, cell.title);
            image.setContentDescription(contentDescription);
        }
    }

    /** @param seriesStack True if stacked = multiple childCellViewHolders. */
    public final void setSeriesStack(boolean seriesStack) {
        if (title != null) {
            CenteredBitmapDrawable seriesMarker = null;
            if (seriesStack) {
                // The marker bitmap is decoded on each call that shows a stack and drawn at the
                // end of the title; passing false clears it by setting a null drawable.
                Bitmap unstyledDrawable = BitmapFactory.decodeResource(title.getResources(), R.drawable.icon_series_stack);
                seriesMarker = new CenteredBitmapDrawable(title.getResources(), unstyledDrawable);
            }

            title.setCompoundDrawablesWithIntrinsicBounds(null, null, seriesMarker, null);
        }

    }

    /**
     * Shows or hides the image icon.
     *
     * @param visible Visible if true.
     */
    public final void setImageIconVisible(boolean visible) {
        if (image != null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
            image.unwatchedImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sets the image data.
     *
     * @param programmeImageData The image to display.
     */
    public final void setImageData(ProgrammeImageData programmeImageData) {
        if (image != null) {
            image.setImageData(programmeImageData);
        }
    }

    /**
     * Clears the title, series marker, image icon and image.
     */
    public void reset() {
        bindTitle((String) null);
        setSeriesStack(false);
        setImageIconVisible(false);
        if (image != null) {
            image.onImageCleared();
        }
    }

    /**
     * Hides empty views so spacing can be corrected.
     */
    public void updateVisibility() {
        hideIfEmpty(title);
        hideIfEmpty(sectionHeader);
    }

    /**
     * Hides empty text views.
     *
     * @param view The text view to hide if empty.
     */
    protected static void hideIfEmpty(TextView view) {
        if (view != null) {
            // GONE takes an empty view out of the layout so it uses no space.
            view.setVisibility(Strings.isNullOrEmpty(view.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    //endregion
}
