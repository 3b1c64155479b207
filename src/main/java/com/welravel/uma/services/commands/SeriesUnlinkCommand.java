/*
 * Asks the box to unlink the series for the given ID, reporting the outcome through the shared
 * callback to any listener.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;

/**
 * Command to tell the EthanBox to unlink a pvr
 */
public final class SeriesUnlinkCommand extends BoxCommand {
    public SeriesUnlinkCommand(String id) {
        super(id);
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        session.getClient().seriesUnlink(this.serviceId).enqueue(createCallback(session));
    }
}
