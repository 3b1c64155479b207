/*
 * Builds request payloads from default settings: a client payload that carries the analytics
 * providers, and a device payload listing one stream capability for each configured stream
 * profile.
 */
package com.sky.sps.util;

import android.os.Build;

import com.sky.sps.api.asset.AssetType;
import com.sky.sps.api.play.payload.AnalyticsProvider;
import com.sky.sps.api.play.payload.ClientPayload;
import com.sky.sps.api.play.payload.DevicePayload;
import com.sky.sps.api.play.payload.StreamCapability;
import com.sky.sps.facade.DefaultSettings;
import com.sky.sps.facade.StreamProfile;

import java.util.ArrayList;
import java.util.List;

public final class PayloadFactory {
  private DefaultSettings source;

  public PayloadFactory(DefaultSettings source_settings) {
    source = source_settings;
  }

  public final ClientPayload buildSummary() {
    List<AnalyticsProvider> providers = source.analyticsProviders;
    return new ClientPayload(providers);
  }

  public final DevicePayload buildEntries(AssetType type) {
    List<StreamCapability> serverStreamCapability = new ArrayList<>();
    // Capabilities follow the order of the profiles; an empty profile list gives a payload with no
    // capabilities.
    for (StreamProfile profile : source.profiles) {
      serverStreamCapability.add(new StreamCapability(profile));
    }
    DevicePayload payload = new DevicePayload(serverStreamCapability);
    // The device model is filled in only for LINEAR and VOD assets; other types leave it unset.
    if (type == AssetType.LINEAR || type == AssetType.VOD) {
      payload.model = Build.MODEL;
    }
    return payload;
  }
}
