/*
 * Lets callers hand image URLs to a programme image view or blank it.
 */
package com.welravel.uma.app.images;

public interface ProgrammeImageListener {
    void onImageCleared();

    void setImageData(ProgrammeImageData programmeImageData);
}
