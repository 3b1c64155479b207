/*
 * Marker type that bounds the entity classes ConfigHolder.getEntity can return.
 */
package com.welravel.bootstrap.uma.steps.config;

public interface ConfigObject {
}
