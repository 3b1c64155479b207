/*
 * A last-played JSON entry; the boxed number fields stay null when GSON finds no lp or lpt key.
 */
package com.welravel.uma.app.bookmark.repository.remote.dto;

import com.google.gson.annotations.SerializedName;

public final class BookmarkLastPlayedInfoDto {
    @SerializedName("contentId")
    public String contentId;

    @SerializedName("lp")
    public Integer lastPosition;

    @SerializedName("lpt")
    public Long lastPlayedTime;
}
