/*
 * Declares a Conviva tracker's operations. It is initialised with ConvivaClientBase data and a
 * Context and attached to a PlayerInterface. Sessions are started and stopped, and metadata,
 * bitrate, position, errors, events and ad starts are reported. release ends it.
 */
package com.sky.playerframework.player.addons.analytics.conviva;

import android.content.Context;

import com.conviva.api.Client;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

public interface ConvivaTracker {

    public void init(ConvivaClientBase clientData, Context context);

    public void attachPlayer(PlayerInterface player);

    public void startSession();

    public void updateContentMetadata(ConvivaAnalyticsData data);

    public void setBitrate(int bitrate);

    public void reportError(String message);

    public void reportEvent(String eventName);

    public void reportAdStart(Client.AdStream adStream, Client.AdPlayer adPlayer, Client.AdPosition adPosition);

    public void setPosition(int position);

    public void stopSession();

    public void release();
}
