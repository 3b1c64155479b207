/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). A download queue. Protected content fails until the device is activated (no
 * licence is given before); then it takes its licence and is downloaded as unprotected content is.
 * HLS content is downloaded on the agent's thread, the variant nearest the requested
 * bitrate segment by segment, into the download folder with a local playlist; the queue
 * broadcasts each state change and the progress after each segment, as the agent does, each with
 * the asset as it stood when it was sent.
 */
package com.solvolia.vgdrm.standin;

import android.content.Intent;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.download.VGDrmDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloader;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloader;
import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

final class StandInDownloader implements VGDrmOTTDownloader, VGDrmHomeNetworkDownloader {
    /** The download stopped before it ended. */
    static final int STATUS_INTERRUPTED = -41942824;

    private final StandInDrmAgent agent;
    private final StandInCatalog catalog;
    private final boolean ott;
    private final List<StandInAsset> requests = new ArrayList<>();
    private volatile boolean downloadEnabled;

    StandInDownloader(StandInDrmAgent agent, StandInCatalog catalog, boolean ott) {
        this.agent = agent;
        this.catalog = catalog;
        this.ott = ott;
    }

    @Override
    public void enableDownload() {
        downloadEnabled = true;
    }

    @Override
    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    /** Queues the request; an internet download is refused until downloads are enabled. */
    @Override
    public VGDrmDownloadAsset addDownloadAssetRequest(VGDrmDownloadRequest downloadRequest) {
        if (ott && !downloadEnabled) {
            return null;
        }
        final StandInDownloadRequest request = (StandInDownloadRequest) downloadRequest;
        final StandInAsset asset = new StandInAsset(request);
        catalog.add(asset);
        synchronized (requests) {
            requests.add(asset);
        }
        reportState(asset);
        agent.runInBackground(new Runnable() {
            @Override
            public void run() {
                download(asset, request);
            }
        });
        return asset;
    }

    @Override
    public int getTotalOfDownloadRequests() {
        synchronized (requests) {
            return requests.size();
        }
    }

    @Override
    public VGDrmAssetList createAssetList(int from, int count) {
        synchronized (requests) {
            int start = Math.max(0, Math.min(from, requests.size()));
            int end = Math.max(start, Math.min(requests.size(), start + Math.max(0, count)));
            return new StandInCatalog.AssetList(new ArrayList<VGDrmAsset>(requests.subList(start, end)));
        }
    }

    private void download(StandInAsset asset, StandInDownloadRequest request) {
        if (request.isProtected() && !agent.getVGDrmController().isDeviceActivated()) {
            asset.fail(StandInDrmAgent.STATUS_USER_NOT_ENTITLED);
            reportState(asset);
            return;
        }
        asset.setDownloadState(VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOADING);
        reportState(asset);
        try {
            StandInPlaylist playlist = new StandInPlaylist(request.url);
            if (playlist.isMaster()) {
                playlist = new StandInPlaylist(playlist.variantUrls.get(nearest(playlist.bandwidths, request.bitrate)));
            }
            File directory = new File(agent.downloadDirectory(), "asset" + asset.getRecordId());
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot make " + directory);
            }
            asset.setDirectory(directory);
            long duration = 0;
            for (long segment : playlist.segmentDurations) {
                duration += segment;
            }
            long availableMs = 0;
            long bytes = 0;
            StringBuilder localPlaylist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int i = 0; i < playlist.segmentUrls.size(); i++) {
                String name = "segment" + i + ".ts";
                bytes += copy(playlist.segmentUrls.get(i), new File(directory, name));
                availableMs += playlist.segmentDurations.get(i);
                localPlaylist.append("#EXTINF:").append(playlist.segmentDurations.get(i) / 1000.0).append(",\n").append(name).append('\n');
                asset.setProgress(duration, availableMs, bytes / 1024);
                reportProgress(asset, (bytes / 1024) * playlist.segmentUrls.size() / (i + 1));
            }
            localPlaylist.append("#EXT-X-ENDLIST\n");
            File index = new File(directory, "index.m3u8");
            Writer writer = new OutputStreamWriter(new FileOutputStream(index), "UTF-8");
            try {
                writer.write(localPlaylist.toString());
            } finally {
                writer.close();
            }
            asset.complete(index.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            asset.fail(STATUS_INTERRUPTED);
        }
        reportState(asset);
    }

    private static int nearest(List<Integer> bandwidths, int bitrate) {
        int best = 0;
        for (int i = 1; i < bandwidths.size(); i++) {
            if (Math.abs(bandwidths.get(i) - bitrate) < Math.abs(bandwidths.get(best) - bitrate)) {
                best = i;
            }
        }
        return best;
    }

    private static long copy(String url, File target) throws IOException {
        InputStream in = StandInPlaylist.open(url);
        OutputStream out = new FileOutputStream(target);
        long total = 0;
        try {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                total += read;
            }
        } finally {
            in.close();
            out.close();
        }
        return total;
    }

    private void reportState(StandInAsset asset) {
        Intent extras = new Intent();
        extras.putExtra("downloadAssetObj", asset.snapshot());
        extras.putExtra("downloadState", asset.getDownloadState().getValue());
        agent.broadcast("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_STATE_CHANGE", extras);
    }

    private void reportProgress(StandInAsset asset, long estimatedSizeKBytes) {
        Intent extras = new Intent();
        extras.putExtra("downloadAssetObj", asset.snapshot());
        extras.putExtra("availableKBytes", asset.getAvailableKBytes());
        extras.putExtra("size", estimatedSizeKBytes);
        extras.putExtra("availableMilliSec", asset.getAvailableMilliSec());
        extras.putExtra("duration", asset.getDuration());
        agent.broadcast("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_PROGRESS", extras);
    }
}
