package com.welravel.uma.app.pvr.azrecordings;

/**
 * Listens to section selections within the ribbon list.
 *
 */
public interface SectionListener {
    /**
     * Called with a new Section equal to, not identical with, the list's instance, so lookups rely
     * on equals.
     */
    void onSectionSelected(final Section section);
}
