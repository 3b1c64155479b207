/*
 * A plain holder that pairs a matcher with a negation flag and a label, built through
 * RuleEngine.createCondition.
 */
package com.adobe.heartbeat.core;

final class RuleCondition {
    Matcher matcher;
    boolean negated;
    String label;

    public RuleCondition(Matcher matcher, boolean negated, String label) {
        this.matcher = matcher;
        this.negated = negated;
        this.label = label;
    }
}
