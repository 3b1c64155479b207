/*
 * Picks the action for a node by scanning a caller-filled public list in insertion order; the
 * first action whose matches returns true wins, and a shared no-op action is returned when none
 * does, so resolve never returns null.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import android.util.Log;

import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.ethan.api.nodes.ContentNode;

import java.util.ArrayList;
import java.util.List;

public final class CellActionResolver {

    public final QmsComponents qms;
    public final List<CellAction> actions;
    private final NoOpCellAction dummyAction;

    public CellActionResolver(QmsComponents qms) {
        this.qms = qms;
        this.dummyAction = new NoOpCellAction();
        this.actions = new ArrayList<>();
    }


    public final CellAction resolve(final ContentNode node) {
        // The node must be non-null, since this line dereferences it before any action is tried.
        String target = "Type = " + node.getNodeType() + ", Source = " + node.getSourceType();

        CellAction contentAction = null;

        // Order matters: an action matching a superset of another's nodes hides that one if it is
        // listed first.
        for (CellAction action : actions) {
            if (action.matches(node)) {
                contentAction = action;
                Log.d(this.getClass().getSimpleName(), "QmsCellActionResolver -    Found " + action.getClass().getSimpleName());
                break;
            }
        }

        // Fall back to an action that does nothing
        if (contentAction == null) {
            Log.d(this.getClass().getSimpleName(), "QmsCellActionResolver -    Did not find a valid provider for " + target + " will return a Dummy");
            contentAction = dummyAction;
        }

        return contentAction;
    }


}
