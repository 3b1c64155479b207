package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;

/**
 * Command to tell the box to stop recording a broadcast
 */
public final class CancelRecordingCommand extends BoxCommand {

    public CancelRecordingCommand(String id) {
        super(id);
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        // Success or failure is reported through the shared callback from BoxCommand.
        session.getClient().cancelRecording(this.serviceId).enqueue(createCallback(session));
    }
}
