/*
 * List adapter that turns ContentDetails records into recently watched rows: a title, an episode
 * line, a relative time and an age rating image. The owning fragment replaces the package-visible
 * items list and calls notifyDataSetChanged, and getView then reads each record by position. Rows
 * are recycled through a ViewHolder kept in the view's tag. The rating image's right padding is
 * rebuilt from a base value captured whenever a new row is inflated, because recycled rows carry
 * the padding from their last use.
 */
package com.welravel.uma.app.settings.recentlywatched;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;
import com.welravel.uma.app.settings.recentlywatched.details.TimeParser;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public final class RecentlyWatchedAdapter extends BaseAdapter {

    private final AgeRatingMapper ageRatingMapper;
    private final DateFormatter dateFormatter;
    private final CalendarProvider timeConverter;
    private final boolean showRatings;
    private final TimeParser timestampParser;
    /**
     * Base right padding of the rating image; it is updated from each freshly inflated row and
     * shared by all rows.
     */
    private int ratingPadding;

    final List<ContentDetails> items = new ArrayList<>();

    @Inject
    public RecentlyWatchedAdapter(
            final AgeRatingMapper ageRatingMapper,
            final DateFormatter dateFormatter,
            final CalendarProvider timeConverter,
            final boolean showRatings,
            final TimeParser timestampParser) {
        this.ageRatingMapper = ageRatingMapper;
        this.dateFormatter = dateFormatter;
        this.timeConverter = timeConverter;
        this.showRatings = showRatings;
        this.timestampParser = timestampParser;
        this.ratingPadding = 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        return position < items.size() && position >= 0
                ? items.get(position)
                : null;
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        final ViewHolder holder;

        final View itemView;
        // A new row is inflated and its views are looked up once; a recycled row brings its holder
        // back from the tag.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.recently_watched, parent, false);
            holder = new ViewHolder();
            holder.title = (SkyFontTextView) itemView.findViewById(R.id.recentlywatched_title);
            holder.details = (SkyFontTextView) itemView.findViewById(R.id.recentlywatched_details);
            holder.time = (SkyFontTextView) itemView.findViewById(R.id.recentlywatched_time);
            holder.rating = (ImageView) itemView.findViewById(R.id.recentlywatched_rating);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Unlike getItem, this indexes directly and throws for a position outside the list.
        final ContentDetails item = items.get(position);

        holder.title.setText(item.title);

        String details = item.episodeTitle;
        if (details != null) {
            final Integer season = item.seasonNumber;
            final Integer episode = item.episodeNumber;
            // The formatted form needs both numbers. For example, season 2, episode 5 and title X
            // are passed to recentlywatched_episode_details as its three arguments; if either
            // number is missing, the bare episode title is shown.
            if (season != null && episode != null) {
                details = context.getString(R.string.recentlywatched_episode_details, season, episode, details);
            }
        } else {
            details = "";
        }
        holder.details.setText(details);
        // Visibility is reset first because a recycled row may have been hidden by the check
        // below.
        holder.details.setVisibility(View.VISIBLE);

        // The empty details line is removed only when ratings are shown; otherwise it stays
        // visible though blank.
        if (showRatings && Strings.isNullOrEmpty(holder.details.getText())) {
            holder.details.setVisibility(View.GONE);
        }

        final String timestamp = item.summary;
        // summary holds the viewing timestamp set by the loader; it is parsed to epoch seconds,
        // turned into a Calendar and formatted as relative text.
        final Calendar c = timeConverter.calendarForEpochSeconds(timestampParser.parseToSeconds(timestamp));
        final String relativeTimestamp = dateFormatter.formatRelative(c, false, false);
        holder.time.setText(relativeTimestamp);

        // Reset to visible because the branches below may have left a recycled row GONE or
        // INVISIBLE.
        holder.rating.setVisibility(View.VISIBLE);
        // A new row's right padding is kept as the base value, so rows that are reused can be
        // reset to it.
        if (convertView == null) {
            ratingPadding = holder.rating.getPaddingRight();
        }
        final String rating = item.rating == null ? "" : item.rating.trim();
        // The code treats a result of 0 as no drawable for the trimmed rating, which includes a
        // null rating mapped to the empty string.
        int id = ageRatingMapper.getDrawableResourceBasedOnRating(rating);

        if (showRatings) {
            if(id != 0) {
                holder.rating.setImageResource(id);
                // For example, with a base of 8 px and this dimension resolving to 16 px, the
                // right padding becomes 24 px.
                int imagePadding = (int) context.getResources().getDimension(R.dimen.padding_horizontal_2);
                // The extra padding is added to the stored base value.
                setRatingPadding(holder.rating, ratingPadding + imagePadding);

            } else {
                holder.rating.setVisibility(View.GONE);
                setRatingPadding(holder.rating, ratingPadding);
            }

        } else {
            // Without showRatings the padding stays at the base value, and a rating with a
            // drawable is still shown.
            setRatingPadding(holder.rating, ratingPadding);

            if (id == 0) {
                // use a placeholder image kept invisible so that the center alignment is kept
                id = ageRatingMapper.getDrawableResourceBasedOnRating("12");
                holder.rating.setVisibility(View.INVISIBLE);
            }

            holder.rating.setImageResource(id);

        }

        return itemView;
    }

    /**
     * width becomes the right padding; the top and bottom padding are kept as they are.
     */
    private static void setRatingPadding(final ImageView view, final int width) {
        // The left value keeps the view's current left padding.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                width,
                view.getPaddingBottom());
    }

    /**
     * Holds a row's views so that recycled rows skip the findViewById lookups.
     */
    static final class ViewHolder {
        public SkyFontTextView title;
        public SkyFontTextView details;
        public SkyFontTextView time;
        public ImageView rating;

        ViewHolder() {
        }
    }
}
