/*
 * Mutable public parameters for a rule. required and negated default to false.
 */
package com.adobe.heartbeat.core;

public final class RuleParams {
    public String id;
    public String name;
    public String value;
    public String type;
    public String target;
    public Boolean required = false;
    public Boolean negated = false;
}
