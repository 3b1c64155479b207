/*
 * Holds an ordered, mutable list of ActionButtons, answers membership and overlap questions by
 * equals, and reports its type from its first button.
 */
package com.welravel.uma.app.buttons;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ButtonType;

import java.util.ArrayList;
import java.util.List;

public final class ActionGroup {
    /**
     * Public and mutable, so callers may sort or edit it directly; duplicates are kept in
     * insertion order.
     */
    public ArrayList<ActionButton> items = new ArrayList<>();

    public ActionGroup() {
    }

    public ActionGroup(ActionButton item) {
        this();
        items.add(item);
    }

    public ActionGroup(List<ActionButton> actionButtons) {
        this();
        for (ActionButton actionButton : actionButtons) {
            add(actionButton);
        }
    }

    public final boolean isEmpty() {
        return items.size() == 0;
    }

    public final void add(ActionButton item) {
        items.add(item);
    }

    public final ActionButton getItem(int index) {
        // An index at or past the end yields null, but a negative index still throws
        // IndexOutOfBoundsException from ArrayList.get.
        return index < items.size() ? items.get(index) : null;
    }

    public final boolean contains(ActionButton otherItem) {
        for (ActionButton item : items) {
            // Calls equals on the argument, so a null otherItem throws NullPointerException once
            // the list holds any item.
            if (otherItem.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public final boolean intersects(ActionGroup otherGroup) {
        for (ActionButton item : otherGroup.items) {
            if (items.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A group mixing types reports only its first button's type; an empty group reports NONE.
     */
    public final ButtonType getType() {
        ButtonType type = ButtonType.NONE;
        if (items != null && !items.isEmpty()) {
            type = items.get(0).getButtonType();
        }
        return type;
    }
}
