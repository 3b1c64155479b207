/*
 * Opens playback on the failover stream: it moves the params' Velnodex failover URL into the main
 * URL and clears the failover URL before calling AdvertsFactory.open, so the params passed on
 * carry no failover URL.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.AdvertsFactory;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;

public final class PlaybackFailoverHandler extends AdvertsFactory {
  
  @Override
  public void open(OttPlaybackParams params, AdvertPlaybackCallback callback) {
    params.setUrl(params.getVelnodexFailoverUrl());
    params.setVelnodexFailoverUrl(null);
    super.open(params, callback);
  }
  

}
