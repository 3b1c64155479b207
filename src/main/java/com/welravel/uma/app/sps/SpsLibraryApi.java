/*
 * Declares the playback, download, bookmark and login-state operations the app asks of the SPS
 * layer, on top of LoginView. Most fetch and request methods report back through a ResultCallback
 * instead of returning a value, while getBookmark returns the list directly and may throw
 * IOException.
 */
package com.welravel.uma.app.sps;

import com.welravel.uma.app.login.LoginView;
import com.sky.sps.api.bookmark.BookmarkList;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.api.purchase.booking.RatedBooking;
import com.sky.sps.facade.ResultCallback;

import java.io.IOException;

public interface SpsLibraryApi extends LoginView {
    boolean isBookmarked(String tvAssetId);

    boolean isDownloaded(String sourceId);

    void fetchRecentlyWatched(String tvAssetId, ResultCallback<RatedBooking> resultCallback);

    @Override
    boolean isLoggedIn();

    void fetchDownloadInfo(String tvAccountId, String tvAssetId, ResultCallback<PlaybackReportRequest> resultCallback);

    void fetchPlayInfoWithPersona(String tvAccountId, String tvAssetId, ResultCallback<PlayEventsRequest> resultCallback);

    void fetchPlayInfo(String tvAssetId, ResultCallback<PlaybackReportRequest> resultCallback);

    BookmarkList getBookmark(long accountNumberHash) throws IOException;

    void requestPlayWithPersona(String sourceId, String personaId, ResultCallback<PlayEventsRequest> callback);

    /**
     * Takes no callback, so callers learn nothing of the outcome.
     */
    void createBookmark(String playingSourceId, int positionInMs, String personaId);

    void requestPlay(String contentId, ResultCallback<PlayEventsRequest> resultCallback);
}
