/*
 * Holds the details shown on a cell; detail starts as an empty string and iconType as ICON_NONE,
 * while the other fields start null or false.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.images.ImageIconType;

public final class CellMetadata {

    public String title;
    public String contentId;
    public String detail = "";
    public String description;
    public String imageUrl;
    public String subtitle;
    public String badge;
    public boolean isPlayable;
    public ImageIconType iconType = ImageIconType.ICON_NONE;
    public boolean isFree;
}
