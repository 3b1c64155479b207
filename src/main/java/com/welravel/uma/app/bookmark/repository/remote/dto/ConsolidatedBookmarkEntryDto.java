/*
 * One consolidated bookmark read from JSON: a content id and uuid, with the list of ids found
 * under playableIds.
 */
package com.welravel.uma.app.bookmark.repository.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConsolidatedBookmarkEntryDto {

    @SerializedName("contentId")
    public String contentId;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("playableIds")
    public List<String> playableIds;
}
