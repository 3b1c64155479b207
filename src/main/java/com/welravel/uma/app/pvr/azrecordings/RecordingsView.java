/*
 * The contract the loader drives: progress control, the host loader manager and context, and
 * showRecordings to receive grouped recordings.
 */
package com.welravel.uma.app.pvr.azrecordings;

import com.welravel.uma.app.host.ContextHost;
import com.welravel.uma.app.host.FragmentHost;
import com.welravel.uma.app.progress.ProgressIndicator;

import java.util.List;
import java.util.Map;

/**
 * Manages view of recordings.
 *
 */
public interface RecordingsView extends ProgressIndicator, FragmentHost, ContextHost {
    void showRecordings(Map<Section, List<RecordingItem>> items);
}
