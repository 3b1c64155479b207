/*
 * Checks a device model name against a fixed set, and RendererFactory uses the result to pick a
 * renderer type. A match means the model is in the blocked list.
 */
package com.sky.playerframework.player.coreplayer.render;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helper methods for rendering.
 */
public final class ModelWhitelist {

    private static final String[] BLOCKED_MODELS = {
            "SM-T560", "SM-T561",
            "Z300C",
            "P01MA",
            "SM-T116",
            "SM-G900F"
    };

    /**
     * The match is exact and case-sensitive; a null model returns false.
     */
    private static final Set<String> blockedModelSet = new HashSet<>(Arrays.asList(BLOCKED_MODELS));

    static boolean isBlocked(final String deviceModel) {
        return blockedModelSet.contains(deviceModel);
    }
}
