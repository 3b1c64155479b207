/*
 * Holds a title, a message and a list of backup channels, bound by Gson. Each field is null when
 * its key is absent.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EpgBackupConfiguration {
  @SerializedName("title") public String title;
  @SerializedName("message") public String message;
  @SerializedName("channels") public List<BackupChannel> channels;

  /**
   * One entry of the channels list, holding a service key and a display name.
   */
  public static final class BackupChannel {
    @SerializedName("serviceKey") public String serviceKey;
    @SerializedName("name") public String name;
  }
}
