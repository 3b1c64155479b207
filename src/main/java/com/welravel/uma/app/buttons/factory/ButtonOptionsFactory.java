package com.welravel.uma.app.buttons.factory;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.WatchFromStartAction;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.dialog.ActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the lists of button options for items by means of a {@link ButtonOptionsBuilder}.
 */
public final class ButtonOptionsFactory {

    private final ConfigurationProvider appConfig;
    private final AppFeatures appFeatures;
    private final UmaButtonListener listener;
    /**
     * Public so that callers can reach the factory's button builders.
     */
    public final ButtonFactory buttonLookup;
    private final TerritoryStorage territoryStorage;
    private final TvServicesManager tvServicesManager;
    private final UmaSpsLibrary tvServices;
    private final ComScoreManager comScoreManager;
    private final OttItemsCache ottItemsCache;
    private final CommandConsumer pvrService;

    public ButtonOptionsFactory(final ConfigurationProvider appConfig,
                                final AppFeatures appFeatures,
                                final UmaButtonListener listener,
                                final ButtonFactory buttonLookup,
                                final TerritoryStorage territoryStorage,
                                final TvServicesManager tvServicesManager,
                                final UmaSpsLibrary tvServices,
                                final ComScoreManager comScoreManager,
                                final OttItemsCache ottItemsCache,
                                final CommandConsumer pvrService) {

        this.appConfig = appConfig;
        this.appFeatures = appFeatures;
        this.listener = listener;
        this.buttonLookup = buttonLookup;
        this.territoryStorage = territoryStorage;
        this.tvServicesManager = tvServicesManager;
        this.tvServices = tvServices;
        this.comScoreManager = comScoreManager;
        this.ottItemsCache = ottItemsCache;
        this.pvrService = pvrService;
    }

    /**
     * Create the set of button options that a user supports.
     *
     * @param context the context to build the list of button options from
     * @return a list of actions supported by the item
     */
    public final List<ActionButton> buildButtons(final ButtonContext context, final long time) {
        // Uses the injected PVR service and no branding.
        return buildButtonsForPvr(pvrService, context, time);
    }

    /**
     * Create the set of button options that a user supports.
     *
     * @param context     the context to build the list of button options from
     * @param branding    the branding used for the user interface
     * @param currentTime the current time
     * @return a list of actions supported by the item
     */
    public final List<ActionButton> buildButtonsWithBranding(final ButtonContext context, final long currentTime,
                                                             final ApplicationBranding branding) {
        return createOptionsBuilder(pvrService, context, branding).buildOptions(currentTime);
    }

    /**
     * Create the set of options that are supported by the pvr service
     *
     * @param pvrService the service used to execute the commands
     * @param context    the context to build buttons for
     * @param time       the time represented by the item
     * @return a list of valid commands for the pvr service
     */
    public final List<ActionButton> buildButtonsForPvr(final CommandConsumer pvrService, final ButtonContext context, final long time) {

        // Branding is null here, so remote record and download buttons are created without it.
        return createOptionsBuilder(pvrService, context, null).buildOptions(time);
    }

    /**
     * Construct buttons for recording options
     */
    public final List<ActionButton> buildRecordingButtons(final CommandConsumer pvrService, final ButtonContext context, final long time) {
        final ButtonOptionsBuilder builder = createOptionsBuilder(pvrService, context, null);
        final List<ActionButton> recordingOptions = new ArrayList<>();
        // Only the local and remote recording and download buttons are built, in that order.
        builder.addRecordingOptions(time, recordingOptions);
        builder.addRecordingAndDownloadOptions(time, recordingOptions, builder.tvServicesManager, builder.tvServices);
        return recordingOptions;
    }

    /**
     * Construct buttons for playback options
     */
    public final List<ActionButton> buildPlaybackButtons(final CommandConsumer pvrService, final ButtonContext context, final long time) {
        final ButtonOptionsBuilder builder = createOptionsBuilder(pvrService, context, null);
        final List<ActionButton> playbackOptions = new ArrayList<>();
        final boolean isPlayable = builder.source.isStreamable() && builder.isPlayable(time);
        // An item without an id and an item with one are allowed by different account checks.
        final boolean accountOptionAvailable = Strings.isNullOrEmpty(builder.source.getPvrId()) ?
                builder.appFeatures.canActWithoutPvrItem() : builder.appFeatures.canActWithPvrItem();
        // The PVR watch action is added even when the stream is not playable; that flag is passed
        // into the params.
        if (builder.source.isPvrPlayable() && builder.source.isAvailableAt(time) && accountOptionAvailable) {
            //watch command
            final UmaPlaybackParams params = new UmaPlaybackParams(builder.source.getServiceId(),
                    builder.source.getChannelName(), isPlayable);
            builder.fillPlaybackParams(params);
            playbackOptions.add(builder.buttonData.createWatchParamsAction(builder.pvrService, params));
        }

        // Streaming playback is only a fallback when no PVR watch action was added.
        if (isPlayable && playbackOptions.isEmpty()) {
            final UmaPlaybackParams params = new UmaPlaybackParams(builder.source.getPlaybackUrl(),
                    builder.source.getChannelName());
            builder.fillPlaybackParams(params);
            playbackOptions.add(builder.buttonData.createWatchOnlineAction(params));
        }
        return playbackOptions;
    }

    /**
     * Create the options builder for the given user context.
     *
     * @param pvrService the service object that will be used to execute the commands
     * @param context    the context of the current item
     * @param branding   the branding used for the user interface
     * @return the options builder for the user context.
     */
    private ButtonOptionsBuilder createOptionsBuilder(final CommandConsumer pvrService, final ButtonContext context,
                                                      final ApplicationBranding branding) {
        // A new builder is created on each call, reading the current configuration at that moment.
        return new ButtonOptionsBuilder(pvrService, context, appConfig.getConfiguration(), appFeatures,
                listener, buttonLookup, territoryStorage, branding, tvServicesManager, tvServices, comScoreManager, ottItemsCache);
    }

    /**
     * Construct all button options, adding a resume button for a download that has been partly watched
     */
    public final List<ActionButton> buildButtonsWithAction(final ButtonContext context,
                                                           final long time, final ActionCallback actionCallback,
                                                           final boolean disableSubTextPlaceHolder) {

        final ButtonOptionsBuilder builder = createOptionsBuilder(pvrService, context, null);
        final List<ActionButton> playbackOptions = builder.buildOptions(time);
        ActionButton resumeOrStartFromBeginningButton = null;
        // Only resumable download items get a resume button, added last after all the standard
        // options.
        if (builder.isPvrEnabled() && builder.source.isDownloadResumable() &&
                builder.source.getDownloadItem() != null) {
            final DownloadItem item = builder.source.getDownloadItem();
            // Uses the same threshold as the other resume buttons: a bookmark of 11 seconds or
            // more qualifies, 10 does not.
            final boolean pvrWatchEnabled = ButtonOptionsBuilder.isPastStartThreshold(item.lastPlayedPosition);
            if (pvrWatchEnabled) {
                resumeOrStartFromBeginningButton = new WatchFromStartAction(item, actionCallback,
                        disableSubTextPlaceHolder, builder.buttonData.tracker, builder.buttonData.playbackState,
                        builder.buttonData.holder, builder.buttonData.pinChecker, builder.buttonData.deviceInfo,
                        builder.buttonData.playbackHelper);
            }
        }
        if (null != resumeOrStartFromBeginningButton) {
            playbackOptions.add(resumeOrStartFromBeginningButton);
        }
        return playbackOptions;
    }

}
