/*
 * Supplies the raw key, IV, salt and MAC byte arrays.
 */
package com.sky.sps.storage.key;

public interface KeyProvider {

  byte[] getKey();

  byte[] getIv();

  byte[] getSalt();

  byte[] getMac();

}
