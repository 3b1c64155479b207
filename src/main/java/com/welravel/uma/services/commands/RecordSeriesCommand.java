/*
 * Books a series recording for the given ID through the shared callback and sends a recordSeries
 * analytics video event for the programme.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;

/**
 * Command to tell the box to series record a programme
 */
public final class RecordSeriesCommand extends BoxCommand {

    private ProgrammeInfo recording;

    public RecordSeriesCommand(String id, ProgrammeInfo recording) {
        super(id);
        this.recording = recording;
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        session.getClient().bookSeriesRecording(this.serviceId).enqueue(createCallback(session));
        // Fired immediately after enqueueing, so it does not depend on the box accepting the
        // booking.
        UmaApplicationBase.getInstance().getAnalyticsManager().trackVideoEvent(recording, "recordSeries");
    }
}
