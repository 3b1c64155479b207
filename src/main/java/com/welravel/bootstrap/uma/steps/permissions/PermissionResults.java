/*
 * Holds the permission names that PermissionsStep sorts into granted and denied on each getResult
 * call.
 */
package com.welravel.bootstrap.uma.steps.permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple container to store the results of the permissions step
 *
 */
public final class PermissionResults {
    /**
     * Package-visible so PermissionsStep can clear and refill both lists directly.
     */
    final List<String> granted = new ArrayList<>();
    final List<String> denied = new ArrayList<>();
    private final PermissionsBuffer helper;

    public PermissionResults() {
        this(new PermissionsBuffer());
    }

    private PermissionResults(PermissionsBuffer helper) {
        this.helper = helper;
    }

    public static final class PermissionsBuffer {

    }
}
