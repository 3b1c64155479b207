/*
 * Holds a list of options with enabled and visible flags. The constructor copies the given options
 * into the group's own list, and equality and hashing cover both flags and the list.
 */
package com.welravel.uma.app.settings.model2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OptionGroup {

    public final boolean enabled;

    public final boolean visible;

    public final List<Option> options = new ArrayList<>();

    public OptionGroup(final boolean enabled, final boolean visible, final List<Option> options) {

        this.enabled = enabled;

        this.visible = visible;

        this.options.addAll(options);
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final OptionGroup that = (OptionGroup) o;

        // List equality compares options pairwise in order using Option.equals, so the same
        // options in another order are not equal.
        return enabled == that.enabled && visible == that.visible && options.equals(((OptionGroup) o).options);
    }

    @Override
    public int hashCode() {

        return Arrays.hashCode(new Object[]{enabled, visible, options});
    }
}
