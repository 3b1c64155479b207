/*
 * Lets SlideShowController move the pager and rotate the visible photo; rotatePhoto returns
 * whether a page accepted the angle.
 */
package com.welravel.android.constants;

public interface SlideShowNavigator {
    void showNextPhoto();
    boolean rotatePhoto(int rotation);
}
