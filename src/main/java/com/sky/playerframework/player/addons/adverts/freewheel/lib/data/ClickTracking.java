/*
 * Simple XML reads a ClickTracking element's text into url; the object is a plain holder with a
 * getter and toString.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A url called when the viewer clicks a linear creative.
 */
@Root(name = "ClickTracking")
public class ClickTracking {

    /**
     * Same mapping as ClickThrough: the text is optional and written as CDATA.
     */
    @Text(required = false, data = true)
    String url;

    public String getUrl() {
        return StringUtil.valueOrDefault(url, null);
    }

    @Override
    public String toString() {
        return "ClickTracking{url='" + url + "'}";
    }
}
