/*
 * Base progress built on two hooks, getPosition and getDuration. The percent is position over
 * duration as a rounded whole number. Equality and hash use the completion flag, percent, icon and
 * runtime class, so two progresses that draw the same bar compare equal.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.skyq.R;

import java.util.Arrays;

public abstract class ProgressState implements ProgressInfo {

    @Override
    public final int getIconRes() {
        return isRecording() ? R.drawable.program_image_progress_bar_recording :
            R.drawable.program_image_progress_bar_playing;
    }

    @Override
    public boolean isComplete() {
        // Complete here means started with a known length: position above the start offset (0 by
        // default) and a positive duration.
        return getPosition() > getStartOffset() && getDuration() > 0;
    }

    protected long getStartOffset() {
        return 0;
    }

    @Override
    public int getPercent() {
        return computePercent();
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
            isComplete(),
            getPercent(),
            getIconRes(),
            getClass()
        });
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o instanceof ProgressInfo) {
            ProgressInfo other = (ProgressInfo) o;
            // Requiring the same runtime class matches hashCode, which also includes getClass(),
            // so equal objects hash alike.
            boolean classEquals = getClass() == o.getClass();
            if (isComplete() == other.isComplete()
                && getPercent() == other.getPercent()
                && getIconRes() == other.getIconRes()
                && classEquals) {
                result = true;
            }
        }
        return result;
    }

    protected final int computePercent() {
        float percent = 0f;
        long position = getPosition();
        long duration = getDuration();
        // For example, position 900 and duration 3600 give 0.25, and times 100 gives 25. A zero or
        // negative value for either gives 0, and there is no upper cap.
        if (duration > 0 && position > 0) {
            percent = (float) position / duration;
            percent *= 100;
        }
        return Math.round(percent);
    }

    protected abstract long getPosition();

    protected abstract long getDuration();
}
