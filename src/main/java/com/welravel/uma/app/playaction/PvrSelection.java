/*
 * Recording choice that is either a single PvrItem or a pair; single and pair are always opposite,
 * and pairedItem is null in the single form.
 */
package com.welravel.uma.app.playaction;

import com.welravel.uma.ethan.api.pvr.PvrItem;

public final class PvrSelection {
    public final boolean single;
    public final boolean pair;
    public final PvrItem pvrItem;
    public final PvrItem pairedItem;

    public PvrSelection(PvrItem pvrItem) {
        this.single = true;
        this.pair = false;
        this.pvrItem = pvrItem;
        this.pairedItem = null;
    }

    public PvrSelection(PvrItem pvrItem, PvrItem pairedItem) {
        this.single = false;
        this.pair = true;
        this.pvrItem = pvrItem;
        this.pairedItem = pairedItem;
    }
}
