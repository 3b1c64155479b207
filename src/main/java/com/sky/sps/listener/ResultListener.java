package com.sky.sps.listener;

/**
 * Listener notified of the result of an operation.
 */
public interface ResultListener {
  /**
   * Called when the operation succeeds.
   */
  void onSuccess();

  /**
   * Called when the operation fails.
   *
   * @param errorCode represents a string error code
   */
  void onFailure(String errorCode);
}
