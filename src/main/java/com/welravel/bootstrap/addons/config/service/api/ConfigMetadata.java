/*
 * Plain holder with a single public mutable field, used as getConfiguration's response type.
 */
package com.welravel.bootstrap.addons.config.service.api;

public class ConfigMetadata {
    public String mETag;
}
