/*
 * Receives lockout changes as an IntRange and errors as a message string.
 */
package com.welravel.uma.app.parentalcontrol.view;

import com.welravel.uma.app.parentalcontrol.model.IntRange;

public interface RestrictionListener {
    void onLockoutChanged(IntRange mIntRange);

    void onError(String message);
}
