/*
 * Step result carrying the territory TerritoryStep returns, either the stored one or the
 * provider's.
 */
package com.welravel.bootstrap.uma.steps.territory;

import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;

public class TerritoryResult extends StepResult {
    public final Territory territory;

    public TerritoryResult(Territory territory) {
        this.territory = territory;
    }
}
