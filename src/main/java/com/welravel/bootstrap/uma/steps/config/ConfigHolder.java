/*
 * A configuration, either fetched or stored, that exposes typed entities looked up by class and
 * carries its own etag.
 */
package com.welravel.bootstrap.uma.steps.config;

public interface ConfigHolder {

    <T extends ConfigObject> T getEntity(Class<T> entityClass);

    String getEtag();
}
