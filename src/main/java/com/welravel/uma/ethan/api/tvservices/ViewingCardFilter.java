/*
 * Turns a ViewingCardInfo reply into the list of device ids from households whose proposition
 * matches, ignoring case, one of the configured propositions. An empty proposition list, a null
 * reply or no households yield an empty list.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of a filter, that filters viewing cards by Proposition.
 *
 */
final class ViewingCardFilter {

    final List<String> propositions;

    public ViewingCardFilter(final List<String> propositions) {
        this.propositions = propositions;
    }

    /**
     * Collects the device ids of all households whose proposition matches one of the propositions.
     */
    List<String> filter(final ViewingCardInfo info) {
        List<Household> households = null;
        // A LinkedHashSet drops repeated ids but keeps first-seen order: with propositions ["X"],
        // households "X" with devices [1,2] and "x" with [2,3] give [1,2,3].
        Set<String> idSet = new LinkedHashSet<>();
        if (info != null) {
            households = info.mHouseholds;
        }
        if (!propositions.isEmpty() && households != null && !households.isEmpty()) {
            for (Household household : info.mHouseholds) {
                for (String proposition : propositions) {
                    // A household with a null proposition never matches, since equalsIgnoreCase
                    // returns false for null.
                    if (proposition.equalsIgnoreCase(household.mProposition)) {
                        collectDeviceIds(household, idSet);
                    }
                }
            }
        }
        return new ArrayList<>(idSet);
    }

    static void collectDeviceIds(final Household household, final Set<String> idSet) {
        List<Device> devices = household.mDevices;
        if (devices != null && !devices.isEmpty()) {
            for (Device device : devices) {
                // Null devices and devices with a null or empty id are skipped, so every returned
                // id is non-empty.
                if (device != null && !Strings.isNullOrEmpty(device.mId)) {
                    idSet.add(device.mId);
                    new StringBuilder("Got Viewing  card ").append(device.mId);
                }
            }
        }
    }
}
