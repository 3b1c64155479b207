/*
 * Login step that makes sure a profile is in the store before it confirms the login. If a profile
 * is already stored, it confirms at once. Otherwise it fetches one asynchronously and, when the
 * fetch completes, routes the region to the profile's subscription, re-keys analytics to the new
 * tracking id, and then confirms. Cancelling wipes the stored profile and the profile-sourced
 * region so that the next login fetches again.
 */
package com.welravel.uma.app.profile;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.AdobeTracker;
import com.welravel.uma.analytics.KeepAliveTask;
import com.welravel.uma.analytics.tracking.TrackerFactory;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.region.RegionSource;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sideload.SideloadErrorListener;

/**
 * Fetches the user's profile on login when none is stored yet.
 */
public final class ProfileLoginHandler implements LoginListener {

    final ProfileRepository profileRepository;
    final MutableRegionManager loginRouter;
    final AdobeAnalyticsManager analyticsSession;

    public ProfileLoginHandler(ProfileRepository profileRepository,
                               MutableRegionManager loginRouter,
                               AdobeAnalyticsManager analyticsSession) {
        this.profileRepository = profileRepository;
        this.loginRouter = loginRouter;
        this.analyticsSession = analyticsSession;
    }

    @Override public final void startLogin(final ConfirmationCallback callback,
                                     final SideloadErrorListener errorListener) {
        if (profileRepository.hasProfile()) {
            callback.onConfirmed();
        } else {
            // onComplete runs after both success and failure, so the login is confirmed even when
            // the fetch fails.
            profileRepository.fetchProfile(new ProfileRepository.ProfileListener() {
                @Override public final void onComplete() {
                    if (profileRepository.hasProfile()) {
                        Profile storedProfile = profileRepository.store.get();
                        // Skips the region change for the EMPTY placeholder, whose flag is set,
                        // and when the router does not handle profiles; the subscription passed on
                        // may still be null when the reply had no usable household or territory.
                        if (!(profileRepository.hasProfile() && storedProfile.empty)
                                && loginRouter.supportsProfiles()) {
                            Region subscription = profileRepository.currentProfile().subscription;
                            loginRouter.changeRegion(RegionSource.PROFILE, subscription);
                        }
                    }
                    // After a failed first fetch the store holds EMPTY, so this id is then blank
                    // and isTrackable decides whether re-keying happens.
                    String trackingProfileId = profileRepository.currentProfile().trackingProfileId;
                    if (analyticsSession.tracking && analyticsSession.isTrackable(trackingProfileId)) {
                        AdobeTracker.syncVisitorId(
                                analyticsSession.context.getString(R.string.sky_profile_id),
                                trackingProfileId);
                        // Replace the running keep-alive task with one for the new user id
                        KeepAliveTask oldTask = analyticsSession.tracker;
                        // The old runnable is removed before the tracker is swapped, so the old
                        // keep-alive loop stops instead of running beside the new one.
                        oldTask.handler.removeCallbacks(oldTask.keepAliveRunnable);
                        analyticsSession.tracker = TrackerFactory.createTracker(
                                analyticsSession.mainHandler, analyticsSession,
                                analyticsSession.context.getString(R.string.adobe_user_id),
                                trackingProfileId);
                        KeepAliveTask newTask = analyticsSession.tracker;
                        newTask.handler.post(newTask.keepAliveRunnable);
                    }
                    callback.onConfirmed();
                }
            });
        }
    }

    @Override public final void onLoginCancelled() {
        // With the preferences store, clearing makes get answer UNSET, so hasProfile turns false
        // and the next startLogin fetches again.
        profileRepository.store.clear();
        loginRouter.clearRegion(RegionSource.PROFILE);
    }
}
