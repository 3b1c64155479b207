package com.welravel.uma.app.bootstrap;

import com.welravel.common.Converter;
import com.welravel.uma.app.error22.AppRuntimeException;

import java.util.Map;

/**
 * {@link Converter} for converting {@link String} permissions to {@link Integer} references.
 */
public final class PermissionStringMapper implements Converter<String, Integer> {

    // A map of permissions to their friendly Strings.
    private final Map<String, Integer> friendlyStringIds;

    /**
     * Stores the given map itself, so later changes to that map change the results of convert.
     */
    public PermissionStringMapper(Map<String, Integer> map) {
        friendlyStringIds = map;
    }

    @Override
    public Integer convert(String key) {
        // We have an issue if we don't have the key.
        if (!friendlyStringIds.containsKey(key)) {
            // Fail hard and early.
            throw new AppRuntimeException("Permission not mapped to friendly string");
        }

        // A key present with a null value returns null rather than throwing.
        return friendlyStringIds.get(key);
    }
}
