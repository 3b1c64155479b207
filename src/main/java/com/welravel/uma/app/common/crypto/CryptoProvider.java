/*
 * Abstracts byte encoding and the creation of file stream factories for a path, so callers do not
 * depend on one storage backend.
 */
package com.welravel.uma.app.common.crypto;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sky.sps.storage.stream.FileStreamFactory;

public interface CryptoProvider {
    String encode(byte[] input);

    @NonNull
    FileStreamFactory createSession(@NonNull final String path, @NonNull final Context context);
}
