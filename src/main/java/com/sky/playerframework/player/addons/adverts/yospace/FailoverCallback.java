/*
 * Callback that the failover event listener in VelnodexAdvertProvider calls after each failover.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

public interface FailoverCallback {

  void onFailover();

}
