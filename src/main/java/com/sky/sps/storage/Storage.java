/*
 * Storage contract for encoding, serializing, saving and loading values, which also exposes the
 * factory that supplies file streams.
 */
package com.sky.sps.storage;

import com.sky.sps.storage.factory.StorageFactory;

public interface Storage {

  String encode(String key);

  void put(Object object, String id);

  StorageFactory getFactory();

  String encodeBytes(byte[] bytes);

  String serialize(Object token);

  String load(Object assetType);

  void save(Object token, String key);
}
