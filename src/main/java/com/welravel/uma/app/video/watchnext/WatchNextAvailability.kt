/*
 * Describes one provider's offer of a programme, with its link, formats and a millisecond value.
 */
package com.welravel.uma.app.video.watchnext

import com.sky.playerframework.player.addons.watchnext.PlaybackStatus

data class WatchNextAvailability(val programmeId: String,
                                 val providerId: String,
                                 val providerName: String,
                                 val downloadLink: String,
                                 val videoFormats: List<String>,
                                 val socMilliseconds: Long) {

    /**
     * Every default is empty except socMilliseconds, which calls
     * PlaybackStatus.getPositionMillis() on each construction, so two defaults may compare
     * unequal.
     */
    constructor() : this("", "", "", "", emptyList(), PlaybackStatus.getPositionMillis())
}
