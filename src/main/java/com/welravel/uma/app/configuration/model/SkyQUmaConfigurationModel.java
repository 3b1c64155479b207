/*
 * Adds no fields of its own. It can still be passed as the cache's model class, so this variant's
 * configuration is restored as its own type while binding exactly the base model's keys.
 */
package com.welravel.uma.app.configuration.model;

import com.welravel.uma.utils.GsonSerializable;

public class SkyQUmaConfigurationModel extends UmaConfigurationModel
    implements GsonSerializable {

}
