package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;

/**
 * Command to tell the EthanBox to link a new pvr
 */
public final class SeriesLinkCommand extends BoxCommand {

    /**
     * The id is sent as the service id to seriesLink.
     */
    public SeriesLinkCommand(String id) {
        super(id);
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        session.getClient().seriesLink(this.serviceId).enqueue(createCallback(session));
    }
}
