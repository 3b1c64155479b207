/*
 * Stores one configuration model as JSON text in a file-backed cache. readValue parses the stored
 * text with Gson into the model class given at construction. writeValue serialises a model back,
 * or deletes the file when given null. Both hooks use the store field inherited from
 * AbstractFileCache.
 */
package com.welravel.uma.app.configuration.cache;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.utils.Strings;
import com.google.gson.Gson;
import com.sky.sps.storage.stream.FileStreamFactory;
import com.sky.vault.cache.AbstractFileCache;

public final class ConfigurationCache extends AbstractFileCache {
  private final Gson gson;
  /**
   * This is the concrete type Gson builds on read, so a subclass model is restored as its own type
   * rather than as the base type.
   */
  private final Class<? extends UmaConfigurationModel> modelClass;

  public ConfigurationCache(
      final Gson gson,
      final Class<? extends UmaConfigurationModel> modelClass,
      final FileStreamFactory fileStreamFactory,
      final String fileName) {
    super(fileName, fileStreamFactory);
    this.gson = gson;
    this.modelClass = modelClass;
  }

  @Override
  protected final Object readValue() {
    String json = store.readText();
    // Text that is null or empty yields null, so Gson is only ever handed non-empty text.
    return !Strings.isNullOrEmpty(json) ? gson.fromJson(json, modelClass) : null;
  }

  @Override
  protected final void writeValue(final Object value) {
    // Null passes this cast and takes the delete branch. Any other object that is not a
    // configuration model throws ClassCastException here.
    final UmaConfigurationModel configuration = (UmaConfigurationModel) value;
    if (configuration == null) {
      // no configuration: drop the cached file
      store.file.delete();
    } else {
      // Gson serialises using the runtime class of the value, so the fields of a subclass model
      // are written too.
      final String json = gson.toJson(value);
      store.writeText(json);
    }
  }
}
