/*
 * Simple XML reads a ClickThrough element's text into url; equality and hash both rest on url
 * alone.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The page that a click on a linear creative opens.
 */
@Root(name = "ClickThrough")
public class ClickThrough {

    /**
     * required = false lets an element without text parse, leaving url null; data = true writes
     * the text as CDATA when serialized.
     */
    @Text(required = false, data = true)
    String url;

    public String getUrl() {
        return StringUtil.valueOrDefault(url, null);
    }

    /**
     * Two instances are equal when their urls are equal or both null, which matches hashCode's 0
     * for a null url.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClickThrough that = (ClickThrough) o;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Shows the raw field, not the result of getUrl.
        return "ClickThrough{url='" + url + "'}";
    }
}
