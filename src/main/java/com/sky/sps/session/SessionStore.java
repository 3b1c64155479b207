package com.sky.sps.session;

import com.sky.sps.facade.AppId;

/**
 * Object used to store/retrieve the state of the SPS library
 *
 */
public interface SessionStore {
  /**
   * Accessors for library state; the implementations are not part of this file.
   */
  void setFlag(boolean value);

  AppId getState();

  AppId getConfig();

  String getString(String key);
}
