/*
 * Opens input and output streams on a file, throwing FileNotFoundException when the file cannot be
 * opened.
 */
package com.sky.sps.storage.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileStreamFactory {

  OutputStream openOutput(File file) throws FileNotFoundException;

  InputStream openInput(File file) throws FileNotFoundException;

}
