/*
 * Contract that exposes channel id lists as an observable, plus a refresh hook.
 */
package com.welravel.uma.app.channels.loader;

import io.reactivex.Observable;

import java.util.List;

public interface ChannelNameSource {

    Observable<List<String>> channelNames();

    void refresh();
}
