/*
 * Creates a file stream factory from an Android Context and a path.
 */
package com.sky.sps.storage.factory;

import android.content.Context;

import com.sky.sps.storage.stream.FileStreamFactory;

public interface StorageFactory {

  FileStreamFactory create(Context context, String path);
}
