/*
 * Carries the current episode's details and watchNextable flag, with the following episode nested
 * as a WatchNextItem that holds its availabilities.
 */
package com.welravel.uma.app.video.watchnext

import com.sky.playerframework.player.addons.watchnext.PlaybackStatus

data class WatchNextResponse(val uuid: String,
                             val seasonNumber: String,
                             val episodeNumber: String,
                             val socMilliseconds: Long,
                             val title: String,
                             val synopsis: String,
                             val parentalRating: String,
                             val seriesTitle: String,
                             val lastInSeason: Boolean,
                             val watchNextable: Boolean,
                             val nextItem: WatchNextItem) {

    /**
     * The fourth argument is socMilliseconds, read from PlaybackStatus.getPositionMillis(), and
     * the nested default WatchNextItem has no availabilities.
     */
    constructor() : this("", "", "", PlaybackStatus.getPositionMillis(), "", "", "", "", false, false, WatchNextItem())
}
