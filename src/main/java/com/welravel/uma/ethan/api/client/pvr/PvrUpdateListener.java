/*
 * Callback for PVR update status that receives each new status or a signal to clear the current
 * one.
 */
package com.welravel.uma.ethan.api.client.pvr;

import com.welravel.uma.ethan.api.pvr.PvrUpdateStatus;

public abstract interface PvrUpdateListener
{
  public abstract void clearStatus();

  public abstract void onStatusUpdated(PvrUpdateStatus status);
}
