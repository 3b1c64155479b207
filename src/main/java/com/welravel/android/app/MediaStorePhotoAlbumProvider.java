/*
 * Builds an album map from the MediaStore images on external storage. A single query returns every
 * image's file path, bucket name and modification time, newest first. Each row that parses to an
 * image file is appended to the list for its bucket, and the LinkedHashMap keeps albums in
 * first-seen order.
 */
package com.welravel.android.app;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.welravel.android.imaging.ImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MediaStorePhotoAlbumProvider implements AlbumProvider {

    /**
     * Only the columns read in getAlbums are requested.
     */
    private static final String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED};
    private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Uri.encode("%") is "%25", the escaped form of a literal percent sign.
     */
    private static final String percentEncoded = Uri.encode("%");

    private Context context;

    public MediaStorePhotoAlbumProvider(Context context) {
        this.context = context;
    }

    @Override
    public LinkedHashMap<String, ArrayList<Uri>> getAlbums() {

        LinkedHashMap<String, ArrayList<Uri>> photos = new LinkedHashMap<>();

        // Newest-first order means each album list runs newest to oldest, and albums appear in the
        // order of their newest image.
        final Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        // A null cursor yields an empty map.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                // Literal percent signs in the path are escaped so Uri.parse keeps them as text;
                // for example "/sdcard/50%.jpg" becomes "/sdcard/50%25.jpg".
                Uri image = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)).replace("%", percentEncoded));
                if (image != null && ImageUtils.isImageFile(image)) {
                    ArrayList<Uri> files;
                    // A null bucket name is a valid key, so such images are grouped under null.
                    if (photos.get(album) == null) {
                        files = new ArrayList<>();
                        photos.put(album, files);
                    } else {
                        files = photos.get(album);
                    }
                    files.add(image);
                }
            }
            cursor.close();
        }

        return photos;
    }
}
