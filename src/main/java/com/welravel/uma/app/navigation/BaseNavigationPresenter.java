/*
 * Extends the menu presenter with the host-state flags that collection views read to decide how to
 * show their cells. Each navigation step updates two flags. A menu click clears the returning flag
 * and marks cells as new. A push copies the parent's travelled-back flag and marks cells as new. A
 * pop only copies the travelled-back flag. Views call cellsHaveBeenShownForFirstTime once cells
 * are on screen, which clears the first-time flag until the next click or push. The date, text and
 * time helpers are kept for subclasses.
 */
package com.welravel.uma.app.navigation;

import android.content.Context;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.HostState;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public abstract class BaseNavigationPresenter extends MenuPresenter implements HostState {

    protected final DateFormatter mUmaDateStringsProvider;
    protected final ItemTextFormatter mMetadataStringsProvider;
    protected final CalendarProvider mUmaTime;
    private boolean mIsReturningToHost;
    private boolean mIsShowingCellsForTheFirstTime;

    public BaseNavigationPresenter(
            Context context,
            boolean isOnline,
            ImageUrlFactory imageUrlFactory,
            AppFeatures appFeatures,
            DateFormatter umaDateStringsProvider,
            ItemTextFormatter metadataStringsProvider,
            CalendarProvider umaTime,
            AgeRatingMapper ageRatingMapper) {
        super(context, isOnline, imageUrlFactory, appFeatures, ageRatingMapper);
        mUmaDateStringsProvider = umaDateStringsProvider;
        mMetadataStringsProvider = metadataStringsProvider;
        mUmaTime = umaTime;
    }

    @Override
    public void handleMenuClicked(NavMenu menu, int index) {
        super.handleMenuClicked(menu, index);
        // A direct menu click is never treated as a return to the host, whatever the
        // travelled-back flag holds.
        mIsReturningToHost = false;
        mIsShowingCellsForTheFirstTime = true;
    }

    @Override
    public void handleMenuPushed(NavMenu menuToPush, int viewIndex) {
        super.handleMenuPushed(menuToPush, viewIndex);
        mIsReturningToHost = mHasTravelledBackToPresenter;
        mIsShowingCellsForTheFirstTime = true;
    }

    @Override
    public void handleMenuPopped(NavMenu menu, int viewIndex) {
        super.handleMenuPopped(menu, viewIndex);
        // A pop leaves the first-time flag as it was, so cells already shown stay marked as shown.
        mIsReturningToHost = mHasTravelledBackToPresenter;
    }

    @Override
    public boolean isReturningToHost() {
        return mIsReturningToHost;
    }

    @Override
    public boolean isHostActive() {
        return mActive;
    }

    @Override
    public boolean isShowingCellsForTheFirstTime() {
        return mIsShowingCellsForTheFirstTime;
    }

    @Override
    public void cellsHaveBeenShownForFirstTime() {
        mIsShowingCellsForTheFirstTime = false;
    }
}
