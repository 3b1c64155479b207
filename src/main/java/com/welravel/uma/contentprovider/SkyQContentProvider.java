/*
 * Content provider extending EthanContentProvider that returns no MIME type for any URI.
 */
package com.welravel.uma.contentprovider;

import android.net.Uri;

public class SkyQContentProvider extends EthanContentProvider {
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
