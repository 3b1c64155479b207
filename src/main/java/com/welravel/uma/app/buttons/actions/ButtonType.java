package com.welravel.uma.app.buttons.actions;

/**
 * Categorisation types for action buttons.
 */
public enum ButtonType {
    /** No type set. */
    NONE,
    /**
     * The other values group buttons for ButtonTypeFilter.
     */
    RECORDINGS,
    DOWNLOADS,
    WATCH,
    DELETE,
    CANCEL
}
