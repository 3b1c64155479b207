/*
 * Holds the episode to play next: its display details plus a list of WatchNextAvailability
 * entries.
 */
package com.welravel.uma.app.video.watchnext

data class WatchNextItem(val uuid: String,
                         val seasonNumber: String,
                         val episodeNumber: String,
                         val title: String,
                         val synopsis: String,
                         val parentalRating: String,
                         val seriesTitle: String,
                         val lastInSeason: Boolean,
                         val availabilities: List<WatchNextAvailability>) {

    /**
     * Defaults are empty strings, false and an empty list, so unlike WatchNextAvailability nothing
     * here reads PlaybackStatus.
     */
    constructor() : this("", "", "", "", "", "", "", false, emptyList())
}
