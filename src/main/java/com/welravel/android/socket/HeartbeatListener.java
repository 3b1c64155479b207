/*
 * Lets a HeartbeatMonitor send a ping and report whether the peer answers.
 */
package com.welravel.android.socket;

public interface HeartbeatListener {
  void sendPing();
  void setAlive(boolean isAlive);
}
