/*
 * Checks whether a system status lists a given entitlement.
 */
package com.welravel.uma.ethanbox.systemstatus;

import com.welravel.uma.ethanbox.model.system.SystemStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class EntitlementUtil
{
    /**
     * A null or empty list gives false. Otherwise the entries go into a HashSet and the match is
     * exact and case-sensitive, so "Sports" does not match "sports".
     */
    static boolean hasEntitlement(SystemStatus status, String entitlement)
    {
        if (status.getEntitlements() == null || status.getEntitlements().length == 0)
        {
            return false;
        }
        Set<String> entitlementSet = new HashSet<>();
        Collections.addAll(entitlementSet, status.getEntitlements());
        return entitlementSet.contains(entitlement);
    }

}
