/*
 * JSON content record with title, synopsis, duration and channel, plus navigation attributes,
 * nested links and images.
 */
package com.welravel.uma.ethan.api.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ContentItem {
    @SerializedName("title")
    public String title;
    @SerializedName("synopsis")
    public String synopsis;
    @SerializedName("id")
    public String contentId;

    /**
     * Gson uses the implicit no-arg constructor, so these empty-list defaults remain when a key is
     * absent from the JSON; an explicit JSON null still replaces them with null.
     */
    @SerializedName("categories")
    private List<String> categories = new ArrayList<>();
    @SerializedName("classifications")
    private List<String> classifications = new ArrayList<>();
    @SerializedName("durationMinutes")
    public Integer durationMinutes;
    @SerializedName("broadcastChannelValue")
    public String broadcastChannel;
    @SerializedName("contentSegments")
    private List<String> contentSegments = new ArrayList<>();

    @SerializedName("_attributes")
    public NavigationIdentifier attributes;

    @SerializedName("_href")
    public String href;
    @SerializedName("_rel")
    public String rel;
    /**
     * Links nest further ContentItem objects, each carrying its own _href and _rel.
     */
    @SerializedName("_links")
    public List<ContentItem> links = new ArrayList<>();

    @SerializedName("images")
    public List<ImageInfo> images = new ArrayList<>();
}
