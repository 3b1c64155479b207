/*
 * Collects rule groups in the order addRule is called, with no sorting by priority.
 */
package com.adobe.heartbeat.core;

import com.adobe.heartbeat.base.MediaItem;
import com.adobe.heartbeat.base.logging.Logger;
import java.util.ArrayList;
import java.util.List;

public final class RuleEngine {
    MediaItem currentMedia;
    MediaItem previousMedia;
    String engineName = "MediaHeartbeat-RuleEngine";
    Logger logger;
    List<RuleGroup> rules;

    /**
     * A null logger throws Error, so every engine has a logger.
     */
    public RuleEngine(Logger logger) {
        if (logger == null) {
            throw new Error("Reference to the logger cannot be NULL.");
        }
        this.logger = logger;
        this.rules = new ArrayList();
    }

    public final void addRule(int priority, String name, List<RuleCondition> conditions, List<MediaItem> actions) {
        // The condition and action lists are wrapped by reference, not copied.
        this.rules.add(new RuleGroup(priority, name, conditions, actions));
    }

    public static RuleCondition createCondition(Matcher matcher, boolean negated, String label) {
        return new RuleCondition(matcher, negated, label);
    }
}
