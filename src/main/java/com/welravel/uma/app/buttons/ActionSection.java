/*
 * Pairs a string resource id used as the title with its ActionGroup; both fields are public and
 * mutable.
 */
package com.welravel.uma.app.buttons;

public final class ActionSection {

    public int title;
    public ActionGroup group;

    public ActionSection(final int title, final ActionGroup group) {
        this.title = title;
        this.group = group;
    }
}
