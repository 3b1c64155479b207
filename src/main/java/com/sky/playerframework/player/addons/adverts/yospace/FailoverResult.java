/*
 * Pairs the details from a failover event with the content id of the playback params.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import com.velnodex.android.failover.FailoverDetails;

public final class FailoverResult {

  String contentId;
  FailoverDetails details;

  public FailoverResult(FailoverDetails details, String contentId) {
    this.details = details;
    this.contentId = contentId;
  }

}
