/*
 * Progress values to draw: icon, completion flag, percent and recording state.
 */
package com.welravel.uma.app.common.progress;

public interface ProgressInfo {

    int getIconRes();

    boolean isComplete();

    int getPercent();

    @Override
    boolean equals(Object o);

    boolean isRecording();
}
