/*
 * Maps a MediaFile element: six optional attributes describing the file, with its URL as the
 * element text. Every getter returns the trimmed value, or null when it is absent, blank or the
 * text "null", so callers never get empty strings. All values stay strings, dimensions and bitrate
 * included.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import static com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil.valueOrDefault;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "MediaFile")
public class MediaFile {
    // Attributes
    @Attribute(required = false)
    String content, height, width, bitrate, delivery, type;

    // Elements
    @Text(required = true, data = true)
    String url;

    public MediaFile() {
    }

    public MediaFile(final String url) {
        this.url = url;
    }

    public String getContent() {
        return valueOrDefault(content, null);
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getHeight() {
        return valueOrDefault(height, null);
    }

    public void setHeight(final String height) {
        this.height = height;
    }

    public String getWidth() {
        return valueOrDefault(width, null);
    }

    public void setWidth(final String width) {
        this.width = width;
    }

    public String getBitrate() {
        return valueOrDefault(bitrate, null);
    }

    public void setBitrate(final String bitrate) {
        this.bitrate = bitrate;
    }

    public String getDelivery() {
        return valueOrDefault(delivery, null);
    }

    public void setDelivery(final String delivery) {
        this.delivery = delivery;
    }

    public String getType() {
        return valueOrDefault(type, null);
    }

    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Trimming strips whitespace and line breaks around the URL text.
     */
    public String getUrl() {
        return valueOrDefault(url, null);
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MediaFile{\n");
        sb.append("content='").append(content).append('\'').append("\n");
        sb.append(", height='").append(height).append('\'').append("\n");
        sb.append(", width='").append(width).append('\'').append("\n");
        sb.append(", bitrate='").append(bitrate).append('\'').append("\n");
        sb.append(", delivery='").append(delivery).append('\'').append("\n");
        sb.append(", type='").append(type).append('\'').append("\n");
        sb.append(", url='").append(url).append('\'').append("\n");
        sb.append('}');
        return sb.toString();
    }
}
