/*
 * Binds a VAST XML root, collecting its Ad children inline; if there are none, the list keeps its
 * default null.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VAST")
public class VAST {

    @ElementList(required = false, inline = true)
    List<Ad> ads;

    public List<Ad> getAds() {
        return ads;
    }
}
