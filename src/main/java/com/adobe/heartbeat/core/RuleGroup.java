/*
 * Bundles a rule's priority, name, conditions and actions. The lists are stored by reference, so
 * later changes by the caller show through.
 */
package com.adobe.heartbeat.core;

import com.adobe.heartbeat.base.MediaItem;
import java.util.List;

final class RuleGroup {
    int priority;
    String name;
    List<RuleCondition> conditions;
    List<MediaItem> actions;

    public RuleGroup(int priority, String name, List<RuleCondition> conditions, List<MediaItem> actions) {
        this.priority = priority;
        this.name = name;
        this.conditions = conditions;
        this.actions = actions;
    }
}
