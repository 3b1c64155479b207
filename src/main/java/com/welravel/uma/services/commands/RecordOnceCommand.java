/*
 * Books a single recording for the given ID on the box through the shared callback and sends a
 * recordOnce analytics video event for the programme.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;

/**
 * Command to tell the box to record a broadcast
 */
public final class RecordOnceCommand extends BoxCommand {

    private final ProgrammeInfo recording;

    public RecordOnceCommand(String id, ProgrammeInfo recording) {
        super(id);
        this.recording = recording;
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        session.getClient().bookRecording(this.serviceId).enqueue(createCallback(session));

        // Sent right after enqueueing and before any reply, so it fires whether or not the booking
        // succeeds.
        UmaApplicationBase.getInstance().getAnalyticsManager().trackVideoEvent(recording, "recordOnce");
    }
}
