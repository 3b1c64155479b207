package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.utils.CollectionFilters;

/**
 * Filters a list of {@link ActionButton} to only include those of a certain type.
 */
public class ButtonTypeFilter
        implements CollectionFilters.Predicate<ActionButton> {
    public ButtonType type;

    /**
     * Match buttons with no type set.
     */
    public ButtonTypeFilter() {
        type = ButtonType.NONE;
    }

    /**
     * Match buttons of the given type.
     *
     * @param matchType Type the buttons must have.
     */
    public ButtonTypeFilter(final ButtonType matchType) {
        type = matchType;
    }

    @Override
    public boolean apply(final ActionButton o) {
        return matches(o);
    }

    public boolean matches(final ActionButton button) {
        // Compared by identity, which for enum constants is the same as equality.
        return (button.getButtonType() == type);
    }
}
