package com.welravel.uma.app.bookmark.repository;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import io.reactivex.Observable;

public interface BookmarkRepository {


    /**
     * This method acts as an interface for posting changes to bookmarks
     *  to the server layer.
     *
     * @param assetId the id of the programme to change the bookmark for
     * @param value the new value for the bookmark
     */

    void postBookmark(String assetId, int value, String play);
     /*This method pulls bookmarks from the server and persists them.
    The timestamp parameter is used to retrieve only records that were updated after the cutoff date
*/
    Observable<Boolean> fetchBookmarksSince(long timestamp);

    //convenience -> get last written timestamp using persisted value
    long getLastWrittenTimestamp();

    //clean up old records
    Observable<Boolean> trimBookmarks(int trimSize, int maxRecords);

    // Observable of stored bookmarks
    Observable<BookmarkEntity> getAllBookmarks();

}
