/*
 * Finishes a completed sideload once its subtitles have been downloaded. onDownloaded hands the id
 * and player item, captured when the subtitle download began, back to the service's
 * onSideloadCompleted.
 */
package com.welravel.uma.services;

import com.sky.playerframework.player.coreplayer.api.download.SideloadItem;

final class SubtitleDownloadCallback implements SubtitleDownloader.DownloadCallback {

	final SideloadService service;
	final String clientReferenceId;
	final SideloadItem item;

	SubtitleDownloadCallback(SideloadService service, String clientReferenceId, SideloadItem item) {
		this.service = service;
		this.clientReferenceId = clientReferenceId;
		this.item = item;
	}

	@Override
	public final void onDownloaded() {
		service.onSideloadCompleted(clientReferenceId, item);
	}
}
