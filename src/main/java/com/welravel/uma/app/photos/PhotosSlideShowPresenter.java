/*
 * Drives the photo slideshow as a menu screen. The constructor builds a PhotosTitleMenu titled
 * "Photo n of m" from the arguments bundle. setActive creates a PhotosSlideShowFragment with that
 * same bundle, links it back to this presenter and shows it. The fragment talks back through
 * presenter messages: a "title" entry updates the title, and a close message triggers the
 * controller's back action. The static postErrorEvent is the helper the fragment uses to show
 * error dialogs.
 */
package com.welravel.uma.app.photos;

import android.content.Context;
import android.os.Bundle;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;

public final class PhotosSlideShowPresenter extends MenuPresenter implements SessionIdSource {

    private final Bundle arguments;

    public PhotosSlideShowPresenter(final Context context, final boolean isConnected, final ImageUrlFactory imageUrlFactory, final AppFeatures appFeatures, final AgeRatingMapper ageRatingMapper, final Bundle arguments) {
        super(context, isConnected, imageUrlFactory, appFeatures, ageRatingMapper);

        this.arguments = arguments;

        final int position = arguments.getInt("startPosition");
        final int numPhotos = arguments.getInt("numberOfPhotos");

        // Example: startPosition 4 and numberOfPhotos 10 give "Photo 5 of 10"; unlike the fragment
        // title, no album name is shown.
        final String startPhotoText = "Photo" + " " + (position + 1) + " " + "of" + " " + numPhotos;

        this.mModel = new PhotosTitleMenu();
        this.mModel.setTitle(startPhotoText);
    }

    @Override
    public final void setActive() {
        // Each activation creates a new fragment, and the presenter field gives it a reference
        // back to this presenter.
        final PhotosSlideShowFragment fragment = new PhotosSlideShowFragment();
        fragment.setArguments(arguments);
        fragment.presenter = this;

        // The menu is pushed and the content fragment set and shown before the base class is told
        // the presenter is active.
        this.mController.pushMenu(this.mModel);
        this.mController.setContentFragment(fragment);
        this.mController.showContentView();

        super.setActive();
    }

    @Override
    public final void setInactive() {
        // The title is cleared and refreshed before the base class marks the presenter inactive.
        mController.collapseMenu();
        mModel.setTitle("");
        mController.updateTitle();

        super.setInactive();
    }

    @Override
    public final boolean requiresDefaultDisconnectedScreen() {
        return true;
    }

    @Override
    public final boolean onPresenterMessage(final Bundle data) {
        // A "title" entry wins: a bundle holding both "title" and "MESSAGE" only updates the
        // title. Every message is reported as handled.
        if (data.getString("title") != null) {
            final String title = data.getString("title");
            mModel.setTitle(title);
            mController.updateTitle();
        } else {
            final String message = data.getString("MESSAGE");
            if ("type_close_photo_viewer".equals(message)) {
                mController.onBackPressed();
            }
        }

        return true;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final String getSessionId() {
        return "photos";
    }

    /**
     * Each dialog is posted with a fixed 3 retries; errorMessageId carries the dialog tag that the
     * fragment's callers pass in.
     */
    public static void postErrorEvent(final int priority, final String errorMessageId) {
        final PlaybackErrorDialog dialog = new PlaybackErrorDialog();
        dialog.retries = 3;
        dialog.priority = priority;
        dialog.errorMessage = errorMessageId;
        UmaApplicationBase.postEvent(dialog);
    }
}
