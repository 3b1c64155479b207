/*
 * Reports whether the data partition has strictly more usable bytes than requested, so exactly
 * equal free space counts as too little.
 */
package com.welravel.uma.utils;

import android.os.Environment;

import java.io.File;

public final class DiskSpace {

    public static boolean hasEnoughFreeSpace(final long requiredSpace) {
        final File path = Environment.getDataDirectory();
        final long freeBytes = path.getUsableSpace();
        return freeBytes > requiredSpace;
    }
}
