package com.welravel.bootstrap.uma.steps.sps.refresh;

import com.welravel.bootstrap.core.Step;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Step to run a daily check against the given Sps, resetting it when it needs a refresh.
 *
 */
public final class SpsDailyCheckStep implements Step {
    private final Sps sps;
    private final LastCheckStore timeStore;
    private final TimestampStorage timestampStorage;

    public SpsDailyCheckStep(Sps sps, LastCheckStore timeStore, TimestampStorage timestampStorage) {
        this.sps = sps;
        this.timeStore = timeStore;
        this.timestampStorage = timestampStorage;
    }

    @Override
    public final List<Class> getPrerequisites() {
        return Collections.emptyList();
    }

    @Override
    public final void run(Map map) {
        /* Empty */
    }

    @Override
    public final StepResult getResult() {
        boolean needsUpdate = sps.needsRefresh();

        if (needsUpdate) {
            // only reset when more than a day lies between the last check and the stored timestamp
            long lastCheck = timestampStorage.getTimestamp().getDuration(TimeUnit.MILLISECONDS)
                    - timeStore.getLastCheck();
            if (TimeUnit.DAYS.toMillis(1) < lastCheck) {
                // Delegates to SpsResetStep, which checks needsRefresh again before resetting.
                new SpsResetStep(sps).getResult();
            }
        }
        return new StepResult();
    }
}
