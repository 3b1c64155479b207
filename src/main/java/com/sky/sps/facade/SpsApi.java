package com.sky.sps.facade;

import com.sky.sps.api.auth.PinSettings;
import com.sky.sps.api.auth.UserProfile;
import com.sky.sps.api.bookmark.BookmarkList;
import com.sky.sps.api.purchase.PurchaseStatus;
import com.sky.sps.api.purchase.request.ConfirmedTransactions;
import com.sky.sps.api.purchase.cancel.CancelledPurchaseStub;
import com.sky.sps.api.purchase.deleted.DeletedPurchases;
import com.sky.sps.api.purchase.booking.RatedBooking;
import com.sky.sps.api.heartbeat.HeartbeatException;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.payload.ProtectionType;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.api.viewing.ViewingsResponse;
import com.sky.sps.api.asset.endpoint.LicenceRequest;

import java.io.IOException;
import java.util.List;

/**
 * Public entry point for the player. Methods taking a ResultCallback report their result through
 * it; the others return synchronously from local storage.
 */
public interface SpsApi {

	/**
	 * Get default runtime flags
	 *
	 * @return object holding flags reference
	 */
	DefaultSettings getFlags();


	/**
	 * Requests a stream token for a channel name, if successful will be passed to the player.
	 *
	 * @param channelName          channel name
	 * @param programCrid          program crid
	 */
	void requestLiveToken(String channelName, String programCrid, ResultCallback<PlayEventsRequest> callback);

    /**
     * Requests a stream token for a channelId, if successful will be passed to the player.
     *
     * @param channelId ChannelId
     * @param callback  callback to receive result of live token request
     */
    void requestLiveTokenForChannel(String channelId, ResultCallback<PlayEventsRequest> callback);

    /**
     * Get a stream start token to be passed to player.
     *
     * @param channelName     channel name
     * @param restartableCrid Restartable event start program CRID, optional
     */
    void requestLiveTokenForRestart(String channelName, String restartableCrid, ResultCallback<PlayEventsRequest> callback);

    /**
     * Get a stream start token to be passed to player.
     *
     * @param videoAssetId            content identifier
     * @param lastPlayerPositionCrypt Profile ticket, optional
     * @param callback                callback to receive result of profile request
     */
    void requestVodTokenWithProfile(String videoAssetId, String lastPlayerPositionCrypt, ResultCallback<PlaybackReportRequest> callback);


    /**
     * Get a stream start token to be passed to player.
     *
     * @param videoAssetId content identifier
     */
    void requestVodToken(String videoAssetId, ResultCallback<PlaybackReportRequest> callback);

	/**
	 * Schedule the heartbeat process telling the position of the player.
	 *
     * @param sessionInfo     play events of the current session
     * @param positionSource  defines the current position of the player
     * @param actionCallback  listener of the heartbeat process
     * @throws HeartbeatException if a heartbeat process was already scheduled and not stopped
     */
	void scheduleHeartbeat(SpsBasePlayEvents sessionInfo, HeartbeatIntervalProvider positionSource,
                           ActionCallback actionCallback) throws HeartbeatException;

    /**
     * @see #scheduleHeartbeat(SpsBasePlayEvents, HeartbeatIntervalProvider, ActionCallback)
     */
    void stopHeartbeat();

	/**
	 * Request a download url, to be passed to player
	 *
	 * @param assetId       assetId
	 * @param downloadUrlCb callback to receive result of downloadUrl request
	 */
	void requestDownloadToken(String assetId, ResultCallback<RatedBooking> downloadUrlCb);

    /**
     * Store web auth token received after succesful login, later used for requesting application tokens
     *
     * @param webToken web auth token
     */
    void saveWebAuthToken(String webToken);

    /**
     * Get web auth token for current active session
     *
     * @return web auth token
     */
    String getWebAuthToken();


    /**
     * Store device id
     *
     * @param id device id
     */
    void saveDeviceId(String id);

    /**
     * @return {@code String} containing device id, previously stored
     */
    String getDeviceId();


    /**
     * Will call the logout API service to delete all the tokens.
     */
    void deleteAllTokens();

    /**
     * Checks whether a web auth token is stored.
     */
    boolean isAuthTokenAvailable();


    /**
     * Checks whether a given PIN can be used for parental control.
     *
     * @param pin The PIN to check
     * @return true if it's the user PIN for the current session, false otherwise.
     */
    boolean validatePin(final String pin);


    /**
     * Checks whether a given item (TV channel or VoD content) requires the user to enter a PIN or not.
     *
     * @return true if a PIN is required to watch the asset, false otherwise.
     */
    boolean isPinRequired(final String ratingForParentalControl);

    /**
     * This method indicates if any pin is set up.
     *
     * @return true if any pin is set
     */
    boolean isPinSetUp();

    /**
     * Notifies service that a download was cancelled.
     *
     * @param assetId Asset id
     */
    void notifyDownloadCancelled(final String assetId,
                                 final ResultCallback<CancelledPurchaseStub> callback);

    /**
     * Registers device to SPS, if needed.
     *
     * @param callback Result callback
     */
    void registerDevice(final ResultCallback<Object> callback);

    /**
     * Batch update downloads. Used to update batch of downloads.
     *
     * @param assetIds List of asset ids
     * @param status Download status to set
     * @param callback Response callback
     */
    void batchUpdateDownloads(List<String> assetIds, DeletionStatus status,
            final ResultCallback<ConfirmedTransactions> callback);


    /**
     * Get initial download token.
     *
     * @param protectionEnabled Protection type of the content
     * @param callback Response callback
     */
    void getDownloadInitToken(final ProtectionType protectionEnabled,
                              final ResultCallback<LicenceRequest> callback);

    /**
     * Get downloads list.
     *
     * @param downloadStatus Download status to filter by.
     * @param page Page requested
     * @param callback Response callback
     */
    void getDownloads(final PurchaseStatus downloadStatus, final Integer page,
                      ResultCallback<DeletedPurchases> callback);


    /**
     * Update parental control info. When callback triggered, latest info will be available from storage.
     *
     * @param callback Response callback
     */
    void updateParentalControlInfo(ResultCallback<PinSettings> callback);


    /**
     * Get user details
     * @param callback Response callback
     */
    void getUserDetails(ResultCallback<UserProfile> callback);


    /**
     * Get list of user's recently watched content
     * @param callback Response callback
     */
    void getRecentlyWatched(ResultCallback<ViewingsResponse> callback);

	/**
	 * Get all bookmarks
	 * @param sinceMilliseconds optional, can be null
	 * @throws IllegalStateException if the token is not available or the response is not successful
	 * @throws IOException if retrofit throws IOException
     */
	BookmarkList getAllBookmarksSync(Long sinceMilliseconds) throws IllegalStateException, IOException;


    /**
     * Create bookmark
     */
    void createBookmark(String programCrid, Integer bookmarkPositionSeconds,
                        String licenceId, ResultCallback<Object> callback);
}
