/*
 * An immutable settings choice with a label, a selected flag and a position; the constructor
 * without a position uses -1.
 */
package com.welravel.uma.app.settings.model2;

public final class Option {

    public final int position;

    public final String label;

    public final boolean selected;

    public Option(final String label, final boolean selected) {

        this(-1, label, selected);
    }

    public Option(final int position, final String label, final boolean selected) {

        this.position = position;

        this.label = label;

        this.selected = selected;
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        final Option that = (Option) o;

        // All three fields must match, so the same label at another position or with a different
        // selected flag is a different option. A null label throws here.
        return position == that.position && selected == that.selected && label.equals(that.label);
    }

    @Override
    public int hashCode() {

        int result = label.hashCode();
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + label.hashCode();
        return result;
    }
}
