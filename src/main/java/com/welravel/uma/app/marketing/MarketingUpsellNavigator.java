package com.welravel.uma.app.marketing;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;

/**
 * Root screen that displays the marketing upsell message.
 */
public final class MarketingUpsellNavigator extends MenuPresenter {

    private int messageRes;

    /**
     * Marketing upsell presenter constructor.
     *
     * @param context         - Context of the application
     * @param displayReadMore - passed on to the menu presenter
     * @param imageUrlFactory - passed on to the menu presenter
     * @param appFeatures  - passed on to the menu presenter
     * @param ageRatingMapper - passed on to the menu presenter
     */
    public MarketingUpsellNavigator(final Context context,
                                 final boolean displayReadMore,
                                 final ImageUrlFactory imageUrlFactory,
                                 final AppFeatures appFeatures,
                                 final AgeRatingMapper ageRatingMapper) {
        super(context, displayReadMore, imageUrlFactory, appFeatures, ageRatingMapper);
        // The message is fixed at construction to the upsell string.
        messageRes = R.string.marketing_pluswing_upsell;
    }

    @Override
    public void setActive() {
        super.setActive();
        // A new message fragment is shown each time the screen becomes active, and a screen event
        // follows for the current model.
        showContentFragment(
                MarketingMessageFragment.newInstance(messageRes));
        UmaApplicationBase.postEvent(new ScreenEvent(getModel()));
    }

    @Override
    public void setInactive() {
        super.setInactive();
    }

    @Override
    public boolean requiresDefaultOfflineScreen() {
        // This screen shows its own content, so the default offline screen is not needed.
        return false;
    }
}
