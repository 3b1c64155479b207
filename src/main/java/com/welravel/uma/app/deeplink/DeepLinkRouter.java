package com.welravel.uma.app.deeplink;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.series.VcmSuffixChecker;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;

import java.util.List;
import java.util.Locale;

import javax.inject.Named;

/**
 * <p>
 * This factory knows how to create object to handle a given deep link
 * It really is nothing more than a deep link router, determining the required
 * route from a Uri, and then provides the appropriate object for Uri handling
 * </p>
 */

public final class DeepLinkRouter {
    /**
     * the uri util instance
     */
    final DeepLinkUriUtils uriUtils;

    /**
     * Supported skygo deep link types
     */
    protected enum DeepLinkType {
        DETAILS_SVOD,
        DETAILS_SERIES,
        PLAY_VOD,
        PLAY_LINEAR,
        PLAY_DOWNLOAD,
        TV_GUIDE,
        UNKNOWN;
    }

    // core dependencies
    /**
     * the error view
     */
    private final DeepLinkErrorView errorView;
    /**
     * the vcm resolver instance
     */
    private final VcmSuffixChecker vcmResolver;
    /**
     * the content provider instance
     */
    protected final ContentResolverRepository contentProvider;
    /**
     * the main action buttons instance
     */
    private final ButtonOptionsFactory actionButtons;
    /**
     * the button handler instance
     */
    private final ButtonFactory buttonHandler;
    /**
     * device is phone flag
     */
    protected final boolean deviceIsPhone;
    /**
     * content id
     */
    private final String contentId;
    /**
     * the updater factory
     */
    protected final ServiceListUpdater.UpdaterFactory serviceLoader;
    /**
     * the region manager instance
     */
    protected final MutableRegionManager accountManager;
    /**
     * the bookmarks sync service
     */
    private BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer;

    /**
     * constructor
     */
    public DeepLinkRouter(final DeepLinkErrorView deepLinkErrorView,
                          final DeepLinkUriUtils deepLinkUriUtils,
                          final VcmSuffixChecker vcmSuffixChecker,
                          final ContentResolverRepository contentResolverRepository,
                          final ButtonOptionsFactory buttonOptionsFactory,
                          final ButtonFactory buttonFactory,
                          @Named("DeviceIsPhone") final boolean deviceIsPhone,
                          final String contentId,
                          final ServiceListUpdater.UpdaterFactory serviceLoader,
                          final MutableRegionManager accountManager,
                          final BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer
                            ) {
        this.errorView = deepLinkErrorView;
        this.uriUtils = deepLinkUriUtils;
        this.vcmResolver = vcmSuffixChecker;
        this.contentProvider = contentResolverRepository;
        this.actionButtons = buttonOptionsFactory;
        this.buttonHandler = buttonFactory;
        this.deviceIsPhone = deviceIsPhone;
        this.contentId = contentId;
        this.serviceLoader = serviceLoader;
        this.accountManager = accountManager;
        this.bookmarksSynchronizer = bookmarksSynchronizer;
    }

    /**
     * Creates the deep link action to handle the Uri
     *
     * @param activity        the host activity, used to launch subsequent activities
     * @param navigationController the UmaNavigationManager instance
     * @param uri             the uri that needs handling
     * @return the deep link handler for the Uri
     */
    public DeepLinkAction createDeepLinkHandler(@NonNull final AppCompatActivity activity,
                                                final NavigationController navigationController,
                                                final Uri uri) {
        // Stays null when the uri is null, so callers must check the result before calling
        // execute.
        DeepLinkAction result = null;
        if (uri != null) {
            DeepLinkType type = DeepLinkType.UNKNOWN;

            // a single path segment carries the content id
            String contentId = null;
            final List<String> segments = uri.getPathSegments();

            if ((segments != null) && segments.size() == 1) {
                contentId = segments.get(0);
            }

            // parse the host and determine the deep link type
            final String host = uri.getHost();
            if (host != null) {
                // Matching ignores case with a fixed locale, so "SERIES" and "series" route the
                // same way regardless of the device language.
                switch (host.toLowerCase(Locale.UK)) {
                    case "series":
                        // this is a series item id
                        type = DeepLinkType.DETAILS_SERIES;
                        break;
                    case "onnow":
                        // this is a programme id in linear tv
                        type = DeepLinkType.TV_GUIDE;
                        break;
                    // svod falls through to episode, so both produce the same movie details
                    // action.
                    case "svod":
                        // this is a programme id that requires a search
                        // to find it's VOD equivalent
                        // fall through
                    case "episode":
                        // an episode id
                        type = DeepLinkType.DETAILS_SVOD;
                        break;
                    case "play_onnow":
                        // this is a programme id in linear tv
                        type = DeepLinkType.PLAY_LINEAR;
                        break;
                    case "play_svod":
                        // play a vod movie without presenting the details screen first
                        type = DeepLinkType.PLAY_VOD;
                        break;
                    // play_download routes to the details screen, not to playback, even though
                    // PLAY_DOWNLOAD exists in the enum.
                    case "play_download":
                        // this is a programme id that requires a search
                        // to find it's VOD equivalent
                        type = DeepLinkType.DETAILS_SVOD;
                        break;
                    default:
                        // a name we don't recognise
                        type = DeepLinkType.UNKNOWN;
                        break;
                }
            } else if ((uri.getHost() == null) && "skygo".equals(uri.getScheme())) {
                // this is a bare skygo uri without a host
                type = DeepLinkType.UNKNOWN;
            }

            // Switching on a null enum throws NullPointerException, so type must be set before
            // this point; it starts as UNKNOWN, so a null host with any other scheme stays UNKNOWN.
            switch (type) {
                case DETAILS_SVOD:
                    // need to show the details screen for a svod
                    result = new DetailsDeepLink(activity,
                            navigationController,
                            this.vcmResolver,
                            this.errorView,
                            this.contentId,
                            this.actionButtons,
                            UuidType.MOVIE,
                            contentId,
                            this.deviceIsPhone,
                            this.accountManager,
                            this.bookmarksSynchronizer);
                    break;
                case DETAILS_SERIES:
                    // need to show the details screen for a series
                    result = new DetailsDeepLink(activity,
                            navigationController,
                            this.vcmResolver,
                            this.errorView,
                            this.contentId,
                            this.actionButtons,
                            UuidType.SERIES,
                            contentId,
                            this.deviceIsPhone,
                            this.accountManager,
                            this.bookmarksSynchronizer);
                    break;
                case PLAY_LINEAR:
                    // need to play this now
                    result = new LinearPlayDeepLink(
                            activity,
                            contentId,
                            this.errorView,
                            this.buttonHandler,
                            this.serviceLoader,
                            this.accountManager);
                    break;
                case PLAY_VOD:
                    // need to launch a vod player
                    result = new VodPlayDeepLink(activity, this.errorView, this.vcmResolver, contentId, this.buttonHandler, this.contentProvider, this.deviceIsPhone, this.accountManager, this.bookmarksSynchronizer);
                    break;
                // Unrecognised hosts get a do-nothing action rather than null, so callers can call
                // execute and cancel on it without a check.
                case UNKNOWN:
                    // this is an error because we didn't recognise the string in the host portion of the uri
                    result = new NoOpDeepLink();
                    break;
                // TV_GUIDE, PLAY_DOWNLOAD and DETAILS_SVOD's siblings without a case land here, so
                // "onnow" links do nothing.
                default:
                    // this is a type that we do not handle, so we do nothing
                    result = new NoOpDeepLink();
                    break;
            }
        }

        return result;
    }
}
