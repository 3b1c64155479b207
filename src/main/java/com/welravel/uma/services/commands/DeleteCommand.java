package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;

/**
 * Command to tell the EthanBox to delete an item
 */
public final class DeleteCommand extends BoxCommand {

    public DeleteCommand(String id) {
        super(id);
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        // The service id is used as the id of the item to delete.
        session.getClient().delete(this.serviceId).enqueue(createCallback(session));
    }
}
