/*
 * Feeds one horizontal rail. It picks one of six view types per cell from the cell's class, its
 * description and the rail orientation, then inflates the matching layout and holder. Binding
 * fills in title, image, subtitle, badge, progress and size. The owning layout must set config,
 * imageUrlProvider, imageWidth and imageHeight before the first bind. Image loading tagged with
 * this adapter is resumed here; RailRecyclerBinder's scroll listener pauses it.
 */
package com.welravel.uma.app.homepage.rail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.common.collectionview.ViewAllCell;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.ProgrammeImageData;
import com.welravel.uma.app.images.ProgrammeImageLayout;
import com.welravel.uma.app.qms.common.collectioncell.template.r5.QmsUriConstants;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.utils.ImageUrlResolver;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public final class RailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids, used only inside this adapter to choose a layout and a holder.
     */
    private static final int LAYOUT_LANDSCAPE = 1;
    private static final int LAYOUT_LANDSCAPE_GLASS = 2;
    private static final int LAYOUT_PORTRAIT = 3;
    private static final int LAYOUT_PORTRAIT_GLASS = 4;
    private static final int LAYOUT_LANDSCAPE_BADGE = 5;
    private static final int LAYOUT_LIVE_SPORT_BADGE = 6;

    /**
     * This description value marks a live sport cell. It selects both the layout and the subtitle
     * source.
     */
    private static final String LIVE_SPORT_URI = "device://livesports";

    /**
     * RailCollectionLayout.setCollection replaces this list with the caller's list reference.
     */
    public List<CollectionCell> items = new ArrayList<>();
    /**
     * This must be set before the first layout pass, because getItemViewType reads its orientation
     * directly.
     */
    CellLayout config;
    /**
     * The cell size in pixels, computed by RailCollectionLayout.applyLayout. It is 0 until then,
     * and CellViewHolder.applySize treats 0x0 as no size.
     */
    int imageWidth;
    int imageHeight;
    ImageUrlFactory imageUrlProvider;
    private final Context context;
    private final float cellSizeScale;

    public RailAdapter(final Context context) {
        this.context = context;
        final TypedValue scaleValue = new TypedValue();
        // Reads a float from a dimen resource with references resolved. The value scales only the
        // metadata badge cells.
        context.getResources().getValue(R.dimen.cw_rail_cell_size_scale_factor, scaleValue, true);
        cellSizeScale = scaleValue.getFloat();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Resumes image loading tagged with this adapter.
     */
    public final void resumeImageLoading() {
        UmaApplicationBase.getInstance().getPicasso().resumeTag(this);
    }

    @Override
    public final int getItemViewType(final int position) {

        final CellLayout.Orientation orientation = config.orientation;
        final CollectionCell cell = items.get(position);

        // Every CellData gets a badge layout whatever the orientation. A description equal to
        // LIVE_SPORT_URI gives type 6, and any other description gives 5.
        if (cell instanceof CellData) {
            final CellData content = (CellData) cell;
            if (LIVE_SPORT_URI.equals(content.description)) {
                return LAYOUT_LIVE_SPORT_BADGE;
            } else {
                return LAYOUT_LANDSCAPE_BADGE;
            }
        }

        // View-all tiles get the glass layout for the rail orientation. Any orientation other than
        // Portrait counts as landscape.
        if (cell instanceof ViewAllCell) {
            switch (orientation) {
                case Portrait:
                    return LAYOUT_PORTRAIT_GLASS;
                default:
                    return LAYOUT_LANDSCAPE_GLASS;
            }
        }
        switch (orientation) {
            case Portrait:
                return LAYOUT_PORTRAIT;
            default:
                return LAYOUT_LANDSCAPE;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final int layout;
        // Any type not listed, LAYOUT_LANDSCAPE included, falls through to the plain landscape
        // row.
        switch (viewType) {
            case LAYOUT_LANDSCAPE_GLASS: layout = R.layout.home_highlight_landscape_all; break;
            case LAYOUT_PORTRAIT_GLASS: layout = R.layout.home_highlight_portrait_all; break;
            case LAYOUT_PORTRAIT: layout = R.layout.home_highlight_row_portrait; break;
            case LAYOUT_LANDSCAPE_BADGE: layout = R.layout.collection_cell_metadata_badge_landscape; break;
            case LAYOUT_LIVE_SPORT_BADGE: layout = R.layout.collection_cell_live_sport; break;
            default: layout = R.layout.home_highlight_row_landscape; break;
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        final RecyclerView.ViewHolder viewHolder;
        // Badge cells are scaled by cellSizeScale, have no frame and get a bold title. Live sport
        // cells use the defaults: scale 1 and framed.
        switch (viewType) {
            case LAYOUT_LANDSCAPE_GLASS:
            case LAYOUT_PORTRAIT_GLASS:
                viewHolder = new GlassCellViewHolder(view);
                break;
            case LAYOUT_LANDSCAPE_BADGE:
                viewHolder = new BadgedCellViewHolder(view, false, true, cellSizeScale);
                break;
            case LAYOUT_LIVE_SPORT_BADGE:
                viewHolder = new BadgedCellViewHolder(view);
                break;
            default: viewHolder = new CellViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final CollectionCell cell = items.get(position);

        // Store the cell and its position as tags on the item view.
        viewHolder.itemView.setTag(R.id.SVOD_ITEM, cell);
        viewHolder.itemView.setTag(R.id.ITEM_POSITION, position);

        // A glass holder is filled only when the cell is a ViewAllCell. The tile is sized straight
        // to imageWidth x imageHeight, with no scaling and no border subtraction.
        if (viewHolder instanceof GlassCellViewHolder && cell instanceof ViewAllCell) {
            final GlassCellViewHolder glassHolder = (GlassCellViewHolder) viewHolder;
            glassHolder.item = (ViewAllCell) cell;

            final int width = imageWidth;
            final int height = imageHeight;
            if (glassHolder.itemView != null) {
                ViewGroup.LayoutParams layoutParams = glassHolder.itemView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                glassHolder.itemView.setLayoutParams(layoutParams);
            }
        } else if (viewHolder instanceof CellViewHolder) {
            final CellViewHolder holder = (CellViewHolder) viewHolder;
            holder.item = cell;

            final ProgrammeImageData data = ImageUrlResolver.resolveImage(cell.getMetadata(), imageUrlProvider, config.orientation, false);
            // The listener is attached again on every bind, and setting it again simply replaces
            // the previous one.
            holder.attachClickListener();
            if (holder.imageLayout != null) {
                holder.imageLayout.setImageData(data);
            }

            final String text = cell.getTitle();
            if (holder.labelView != null) {
                holder.labelView.setText(text);
            }

            if (cell instanceof CellData) {
                // This cast holds because getItemViewType gives every CellData a badge type, so
                // its holder is always a BadgedCellViewHolder.
                final BadgedCellViewHolder badgedViewHolder = (BadgedCellViewHolder) holder;

                final CellData cellData = (CellData) cell;
                final AgeRating rating = cellData.ageRating;
                badgedViewHolder.badgesView.setAgeRating(rating);
                // The badge shows only for a rating with a non-empty code. A null rating or an
                // empty code hides it with GONE.
                badgedViewHolder.badgesView.setVisibility(rating != null && !Strings.isNullOrEmpty(rating.getRatingCode()) ? View.VISIBLE : View.GONE);

                final String eventSubtitle;
                // Sport cells show metadata1 and hide the play icon. Other cells show
                // seasonEpisode and clear the progress bar container's margins.
                if (LIVE_SPORT_URI.equals(cellData.description)) {
                    // a sport event
                    eventSubtitle = cellData.metadata1;
                    badgedViewHolder.imageLayout.setPlayVisible(false);
                } else {
                    // a normal event
                    eventSubtitle = cellData.seasonEpisode;
                    final ProgrammeImageLayout imageLayout = badgedViewHolder.imageLayout;
                    // Zero margins remove any inset around the progress bar container, and
                    // requestLayout makes the change take effect.
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageLayout.progressBarContainer.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    imageLayout.progressBarContainer.setLayoutParams(params);
                    imageLayout.progressBarContainer.requestLayout();
                }
                badgedViewHolder.setSubtitle(eventSubtitle);
                // imageInfo carries the progress data passed to the image layout.
                final ProgressInfo progress = ((CellData) cell).imageInfo;
                badgedViewHolder.imageLayout.setProgrammeData(progress);
            } else if (cell instanceof GridCell) {
                // Grid cells take their subtitle from label. Any other cell passes null, which
                // hides the subtitle so a recycled holder does not show an old one.
                holder.setSubtitle(((GridCell) cell).label);
            } else {
                holder.setSubtitle(null);
            }

            if (cell instanceof CellData) {
                // Continue watching cells leave room for the glass border
                if (QmsUriConstants.isContinueWatchingUri(((CellData) cell).description)) {
                    holder.applySize(imageWidth, imageHeight, true);
                } else {
                    holder.applySize(imageWidth, imageHeight, false);
                }
            } else {
                holder.applySize(imageWidth, imageHeight, false);
            }

            // The title doubles as the content description, which accessibility services read.
            holder.itemView.setContentDescription(cell.getTitle());
        }
    }
}
