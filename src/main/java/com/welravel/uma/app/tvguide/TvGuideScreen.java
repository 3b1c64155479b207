/*
 * Presents the TV guide as a menu presenter, showing a genre menu beside a grid fragment (tablet)
 * or a genre guide fragment (phone). A null genre id means root level: setActive builds a genre
 * list menu or restores the one saved by setInactive, and picking an entry stores the genre and
 * hands it to the controller. A non-null genre id builds a single-genre menu and shows its content
 * fragment at once. backStack records each menu set as the model plus the history entries pushed
 * by presenter messages, and onBackPressed unwinds it once the content fragment has handled the
 * press.
 */
package com.welravel.uma.app.tvguide;

import android.content.Context;
import android.os.Bundle;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.AnalyticsScreen;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.NavigationEvent;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.TitledNavMenu;
import com.welravel.uma.app.tvguide.grid.TvGuideContentFragment;
import com.welravel.uma.app.tvguide.handset.GenreGuideFragment;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.ArrayDeque;
import java.util.Locale;

public final class TvGuideScreen extends MenuPresenter implements AnalyticsScreen {

    private final CalendarProvider analyticsProvider;
    private final ArrayDeque<NavMenu> backStack;
    private final String targetId;
    private final ConfigurationProvider channelStore;
    private final CrashReporter tvGuideSettings;
    private final GenreManager genreFactory;
    private NavMenu pendingModel;
    private TvGuideContentFragment contentFragment;
    private Integer genreId;

    /**
     * Passes a null genre id to subscribeToEvents and never sets genreId, so a screen built this
     * way is always at root level.
     */
    public TvGuideScreen(Context context, boolean isPhone, ImageUrlFactory imageUrlFactory,
                         AppFeatures appFeatures, String targetId,
                         CalendarProvider analyticsProvider,
                         AgeRatingMapper mAgeRatingMapper, GenreManager genreFactory,
                         ConfigurationProvider channelStore, CrashReporter tvGuideSettings) {
        super(context, isPhone, imageUrlFactory, appFeatures, mAgeRatingMapper);
        this.analyticsProvider = analyticsProvider;
        this.backStack = new ArrayDeque<>();
        this.targetId = targetId;
        this.genreFactory = genreFactory;
        this.channelStore = channelStore;
        this.tvGuideSettings = tvGuideSettings;
        this.subscribeToEvents(mContext, null);
    }

    public TvGuideScreen(Context context, boolean isPhone, ImageUrlFactory imageUrlFactory,
                         AppFeatures appFeatures, String targetId,
                         Integer genreId,
                         CalendarProvider analyticsProvider, AgeRatingMapper mAgeRatingMapper,
                         GenreManager genreFactory, ConfigurationProvider channelStore,
                         CrashReporter tvGuideSettings) {
        super(context, isPhone, imageUrlFactory, appFeatures, mAgeRatingMapper);
        this.targetId = targetId;
        this.genreId = genreId;
        this.analyticsProvider = analyticsProvider;
        backStack = new ArrayDeque<>();
        this.genreFactory = genreFactory;
        this.channelStore = channelStore;
        this.tvGuideSettings = tvGuideSettings;
        this.subscribeToEvents(mContext, this.genreId);
    }

    /**
     * Gets the schedule holder for this genre (null at root) from the component holder and asks it
     * to refresh if stale, judged against the current time in epoch seconds.
     */
    private void subscribeToEvents(Context context, Integer genreId) {
        UmaComponentHolder.getInstance().
                createTvGuideFragment(context, genreId, channelStore,
                        tvGuideSettings).updateScheduleIfStale(analyticsProvider.currentEpochSeconds());
    }

    @Override
    public final void setActive() {
        super.setActive();

        // A non-null model means the screen was never made inactive since it was last built, so
        // nothing is rebuilt.
        if (mModel == null) {
            if (isRootLevel()) {
                // pendingModel is only set by setInactive, so the first activation builds a fresh
                // genre list and pushes it, while a later one reuses the saved menu without
                // pushing it again.
                if (pendingModel == null) {
                    setModel(new TvGuideGenreListNavigation(mContext, appFeatures,
                            targetId, genreFactory));
                    mController.pushMenu(mModel);
                } else {
                    setModel(pendingModel);
                }
                // Cleared so that a later setInactive and setActive pair saves and restores only
                // the menu that was current at that time.
                pendingModel = null;
            } else {
                setModel(new TvGuideGenreNavigation(genreId, appFeatures,
                        genreFactory));
                // The genre navigation resolves the genre from genreId, and that genre becomes the
                // initial content of the fragment.
                ServiceGenre genre = ((TvGuideGenreNavigation) mModel).genre;
                contentFragment = mIsPhone ? GenreGuideFragment.newInstance(genre) :
                        TvGuideContentFragment.newInstance(genre);
                showContentFragment(contentFragment);
            }
        }
    }

    @Override
    public final void setInactive() {
        super.setInactive();
        // Saves the menu for the next setActive and nulls mModel so that setActive rebuilds; the
        // history entries are dropped.
        pendingModel = mModel;
        backStack.clear();
        mModel = null;
    }

    @Override
    public final boolean requiresDefaultDisconnectedScreen() {
        return false;
    }

    @Override
    public final boolean requiresDefaultOfflineScreen() {
        return true;
    }

    @Override
    public final void handleMenuClicked(NavMenu model, int itemIndex) {
        super.handleMenuClicked(model, itemIndex);
        showGenre(model, itemIndex);
    }

    @Override
    public final void handleMenuPushed(NavMenu model, int itemIndex) {
        super.handleMenuPushed(model, itemIndex);
        if (isRootLevel()) {
            contentFragment = mIsPhone ? GenreGuideFragment.newInstance((ServiceGenre) null) :
                    TvGuideContentFragment.newInstance((ServiceGenre) null);
            showContentFragment(contentFragment);
            showGenre(model, itemIndex);
        }
        handleMenuClicked(model, itemIndex);
    }

    /**
     * Root level is set once by the constructor: only the constructor that takes a genre id can
     * make this false.
     */
    private boolean isRootLevel() {
        return genreId == null;
    }

    @Override
    public final void handleMenuPopped(NavMenu model, int itemIndex) {
        super.handleMenuPopped(model, itemIndex);
        contentFragment = mIsPhone ? new GenreGuideFragment() : new TvGuideContentFragment();
        showContentFragment(contentFragment);
        mController.pushMenuAnimated(mModel);
        showGenre(mModel, mModel.getCurrentIndex());
    }

    @Override
    public final boolean onPresenterMessage(Bundle bundle) {
        boolean flag = false;
        int presenterMessage = bundle.getInt("MESSAGE");
        switch (presenterMessage) {
            case 1:
            case 2:
                String title = bundle.getString("KEY_TITLE");

                if (title == null) {
                    title = mModel.getTitle();
                }

                TitledNavMenu tvGuideHistory = new TitledNavMenu(title);

                // Recorded so that onBackPressed can restore the entry beneath it when the content
                // fragment goes back.
                backStack.addLast(tvGuideHistory);

                mController.pushMenuAnimated(tvGuideHistory);
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    @Override
    public final boolean onBackPressed() {
        // The back stack is touched only when the content fragment consumed the press. A press it
        // does not handle returns false and leaves the stack as it was.
        boolean handled =
                contentFragment != null && contentFragment.onBackPressed();

        if (handled) {
            backStack.removeLast();
            // peekLast returns null once the deque is empty, so no entry below the one removed
            // means nothing is pushed.
            NavMenu lastMenu = backStack.peekLast();
            if (lastMenu != null) {
                // The history entry replaced the top menu (onPresenterMessage), so the menu before
                // it replaces it again in place; popping would leave the root entry to be replaced.
                mController.pushMenuWithAction(lastMenu, NavigationEvent.NavigationDirection.POPPED);
            }
        }
        return handled;
    }

    /**
     * Acts only for a genre list. It reads the genre at the position from the current model and
     * passes it to the controller under "GENRE". It saves the genre title and service id to
     * preferences, then collapses the menu.
     */
    private void showGenre(NavMenu model, int position) {
        if (model instanceof TvGuideGenreListNavigation) {
            final TvGuideGenreListNavigation modelL1 = (TvGuideGenreListNavigation) mModel;
            if (modelL1 != null) {
                ServiceGenre genre = modelL1.genres.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GENRE", genre);
                mController.restoreContentState(bundle);
                Context c = modelL1.context;
                // The preferences are written only when both a context and a genre exist; the
                // controller still receives the bundle when the genre is null.
                if (c != null && genre != null) {
                    PreferenceStore.getInstance();
                    PreferenceStore.putString(c, "selected_genre_title", genre.getMenuItemTitle());
                    PreferenceStore.getInstance();
                    PreferenceStore.putInt(c, "selected_genre_id2", genre.serviceId);
                }
                mController.collapseMenu();
            }
        }
    }

    @Override
    public final String getPageName() {
        // Lower-casing with Locale.US keeps the page name the same on every device locale; a
        // default locale could change letters, such as the Turkish dotless i.
        return mContext.getString(R.string.ommniture_epg).toLowerCase(Locale.US);
    }

    /**
     * Each model set here goes onto the back stack, and reselecting its current index keeps the
     * menu selection in line with the model's own position.
     */
    private void setModel(NavMenu model) {
        mModel = model;
        backStack.addLast(mModel);
        mModel.setSelectedIndex(mModel.getCurrentIndex());
    }

}
