/*
 * Display contract the dialog fragment implements: title, message, channel list and dismissal,
 * driven from onStart with the loaded configuration.
 */
package com.welravel.uma.epgbackup.dialog;

import com.welravel.uma.app.configuration.model.EpgBackupConfiguration;

import java.util.List;

/**
 * View that shows the epg backup dialog
 */

public interface EpgBackupView {

    void setTitle(String title);

    void setMessage(String message);

    void setItems(List<EpgBackupConfiguration.BackupChannel> items);

    void closeDialog();
}
