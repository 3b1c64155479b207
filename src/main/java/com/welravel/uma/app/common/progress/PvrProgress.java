/*
 * Recording-related progress that holds a PvrItem or a series-link service. With no item, any
 * service counts as recording.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;

public abstract class PvrProgress extends ProgressState {
    protected SeriesLinkRecord service;
    protected PvrItem item;

    public PvrProgress(PvrItem record) {
        item = record;
    }

    @Override
    public boolean isRecording() {
        return item != null ? item.isRecording() : service != null;
    }

    public final void setService(SeriesLinkRecord service) {
        this.service = service;
    }

    @Override
    protected final long getStartOffset() {
        // An offset of -1 makes position 0 count as complete.
        return -1;
    }

    @Override
    public int getPercent() {
        // Position 0 shows a full bar of 100% instead of the computed 0.
        return getPosition() == 0 ? 100 : super.getPercent();
    }
}
