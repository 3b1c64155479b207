/*
 * Binds a detailed programme cell (CellData) into a row with synopsis, season/episode, three
 * metadata lines, duration, badges, recording icons and secondary action buttons. reset clears the
 * text views, setCell fills them, and updateVisibility hides the empty ones. Secondary buttons are
 * built only on larger screens; tapping one stores its index in the cell's selectedActionIndex and
 * then runs the holder's normal click, so the cell's handleSelected sees which action was chosen.
 * Branding reaches the synopsis helper both at bind time and when setBranding is called later.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.ButtonLayoutManager;
import com.welravel.uma.app.buttons.SecondaryActionButton;
import com.welravel.uma.app.common.badges.BadgesView;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.SynopsisTextHelper;

import java.util.List;

public final class DetailedCellViewHolder extends ProgrammeViewHolder
{

	private final TextView synopsisView;
    private final TextView seasonEpisodeView;
    private final TextView metadata1View;
    private final TextView metadata2View;
    private final TextView metadata3View;
    private final TextView durationView;
    private final BadgesView badgesView;
    private final ImageView recordingBadge;
    private final ImageView recordingSeriesBadge;
    private final android.support.v4.app.FragmentManager fragmentManager;
    private SynopsisTextHelper synopsisTextHelper;
    private RelativeLayout secondaryActionsLayout;
    private ButtonLayoutManager actionsHelper;
    private boolean subtitlesEnabled;

    public DetailedCellViewHolder(final View view, final DeviceInfo deviceInfo, final boolean subtitlesEnabled, final android.support.v4.app.FragmentManager fragmentManager)
    {
        super(view, deviceInfo); this.fragmentManager = fragmentManager;

        // These flags live in ProgrammeViewHolder; the detailed layout turns both on.
        this.showIcons = true;
        this.showImages = true;

        this.synopsisView = (TextView) view.findViewById(R.id.collection_cell_synopsis);
        this.seasonEpisodeView = (TextView) view.findViewById(R.id.collection_cell_season_episode);
        this.metadata1View = (TextView) view.findViewById(R.id.collection_cell_metadata_1);
        this.metadata2View = (TextView) view.findViewById(R.id.collection_cell_metadata_2);
        this.metadata3View = (TextView) view.findViewById(R.id.collection_cell_metadata_3);
        this.durationView = (TextView) view.findViewById(R.id.collection_cell_duration);
        this.badgesView = (BadgesView) view.findViewById(R.id.collection_cell_badges);
        this.recordingBadge = (ImageView) view.findViewById(R.id.recording_badge);
        this.recordingSeriesBadge = (ImageView) view.findViewById(R.id.recording_series_badge);
        this.secondaryActionsLayout = (RelativeLayout) view.findViewById(R.id.secondary_actions);
        this.actionsHelper = new ButtonLayoutManager();

        this.subtitlesEnabled = subtitlesEnabled;
    }

    /**
     * Needed before rebinding a recycled holder, because setTextIfPresent leaves a view's old text
     * in place when the new value is empty.
     */
    @Override
    public final void reset()
    {
        super.reset();

        clearText(synopsisView);
        clearText(seasonEpisodeView);
        clearText(metadata1View);
        clearText(metadata2View);
        clearText(metadata3View);
        clearText(durationView);

        if(badgesView != null)
        {
            badgesView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void updateVisibility()
    {
        super.updateVisibility();

        hideIfEmpty(synopsisView);
        hideIfEmpty(seasonEpisodeView);
        hideIfEmpty(metadata1View);
        hideIfEmpty(metadata2View);
        hideIfEmpty(metadata3View);
        hideIfEmpty(durationView);
    }

    /**
     * Null or empty text leaves the view untouched rather than blanking it, which is why reset
     * clears the views first.
     */
    private static void setTextIfPresent(String text, TextView textView)
    {
        if(textView != null && !Strings.isNullOrEmpty(text))
        {
            textView.setText(text);
            textView.setContentDescription(text);
        }
    }

    private static void clearText(final TextView textView)
    {
        if(textView != null)
        {
            textView.setText("");
        }
    }

    private void bindCell(final CellData cell)
    {
        super.setCell(cell);

        // On small screens or for restricted cells the whole row takes the tap and cannot hold
        // focus; otherwise the row is focusable but not clickable, and on larger screens the
        // secondary buttons handle clicks.
        boolean essentialIsClickable = this.navigator.isSmallScreen() || cell.restricted;
        if(essentialIsClickable)
        {
            this.itemView.setClickable(true);
            this.itemView.setFocusable(false);
            this.itemView.setFocusableInTouchMode(false);
        }
        else
        {
            this.itemView.setClickable(false);
            this.itemView.setFocusable(true);
            this.itemView.setFocusableInTouchMode(true);
        }

        // Reads the title view's text after super.setCell, so the spoken label becomes, for a
        // subtitle "Episode 2", "<title>, Episode 2".
        CharSequence t = this.title.getText();
        final String subtitle = cell.metadata2;
        if(Strings.isNullOrEmpty(subtitle))
        {
            this.title.setContentDescription(t);
        }
        else
        {
            this.title.setContentDescription(t + ", " + subtitle);
        }

        // A new helper is made for each bind; branding must be set before bindText.
        synopsisTextHelper = new SynopsisTextHelper(fragmentManager, cell.imageUrl, synopsisView, cell.title);
        synopsisTextHelper.branding = branding;
        synopsisTextHelper.bindText();

        setTextIfPresent(cell.seasonEpisode, this.seasonEpisodeView);
        setTextIfPresent(cell.metadata1, this.metadata1View);
        setTextIfPresent(cell.metadata2, this.metadata2View);
        if(metadata2View != null)
        {
            // Disable accessibility for metadata2View so script doesn't read same text twice
            metadata2View.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        setTextIfPresent(cell.metadata3, this.metadata3View);
        setTextIfPresent(cell.duration, this.durationView);
        this.durationView.setContentDescription(cell.durationDescription);

        bindSecondaryActions(cell);

        if(badgesView != null)
        {
            badgesView.setAgeRating(cell.ageRating);
            badgesView.setEventType(cell.eventType);
            // The subtitles badge needs both the holder-wide setting and the cell flag.
            badgesView.setHasSubtitles(subtitlesEnabled && cell.hasSubtitles);
            badgesView.setHasAudioDescription(cell.hasAudioDescription);
            badgesView.setShouldKeep(cell.shouldKeep);
            boolean hasVisibleBadge = badgesView.hasVisibleBadge();
            // The badge row shows only when at least one badge has something to show.
            badgesView.setVisibility(hasVisibleBadge ? View.VISIBLE : View.GONE);
        }
        // Single and series recording icons never show together: recording alone shows the single
        // icon, seriesRecording shows only the series icon.
        recordingBadge.setVisibility(cell.recording && !cell.seriesRecording ? View.VISIBLE : View.GONE);
        recordingSeriesBadge.setVisibility(cell.seriesRecording ? View.VISIBLE : View.GONE);
    }

    private void bindSecondaryActions(final CellData cell)
    {
        if(secondaryActionsLayout != null && !navigator.isSmallScreen() )
        {
            // Drops buttons from the previous bind so a recycled holder does not collect
            // duplicates.
            secondaryActionsLayout.removeAllViews();

            List<ActionSection> actionSections = cell.secondaryActions;
            if(actionSections != null && !actionSections.isEmpty())
            {
                int index = 0;
                for(final ActionSection actionSection : actionSections)
                {
	                final LayoutInflater layoutInflater = LayoutInflater.from(secondaryActionsLayout.getContext());
	                final SecondaryActionButton sourceButton = (SecondaryActionButton) layoutInflater.inflate(R.layout.secondary_action_button, secondaryActionsLayout, false);
                    sourceButton.setText(actionSection.title);
                    // The loop variable cannot be captured by the anonymous listener, so a final
                    // copy holds it: with sections [A, B], tapping B sets selectedActionIndex to
                    // 1.
                    final int capturedIndex = index;
                    sourceButton.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public final void onClick(final View view)
                        {
                            // Specific selection of secondary button
                            cell.selectedActionIndex = capturedIndex;
                            DetailedCellViewHolder.this.onClick(view);
                        }
                    });

                    secondaryActionsLayout.addView(sourceButton);
                    index++;
                }
                // Runs only when at least one button was added; an empty or null list leaves the
                // layout cleared with no attach.
                actionsHelper.attach(secondaryActionsLayout);
            }
        }
    }

	/**
	 * Both overloads cast to CellData, so any other cell type throws ClassCastException.
	 */
	public final void setCell(final CollectionCell cell)
	{
		this.bindCell((CellData) cell);
	}

    @Override
	public final void setCell(final BaseCell cell)
	{
		this.bindCell((CellData) cell);
	}

    // Detailed cells leave the image without a content description
    @Override
    protected final void bindContentDescription(final BaseCell programme)
    {
        if(this.image != null)
        {
            this.image.setContentDescription(null);
        }
    }

    /**
     * Also updates a helper made by an earlier bind, so branding set afterwards still reaches the
     * synopsis.
     */
    @Override
    public final void setBranding(final ApplicationBranding branding)
    {
        super.setBranding(branding);

        if(synopsisTextHelper != null)
        {
            synopsisTextHelper.branding = branding;
        }
    }
}
