/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). Reads HLS playlists (over http(s) or from files): a master playlist's variants
 * and renditions, a media playlist's segments.
 */
package com.solvolia.vgdrm.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInPlaylist {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");
    private static final int TIMEOUT_MS = 15000;

    /** Variant bandwidths and their playlist URLs, in playlist order. */
    final List<Integer> bandwidths = new ArrayList<>();
    final List<String> variantUrls = new ArrayList<>();
    final List<String> audioNames = new ArrayList<>();
    final List<String> subtitleNames = new ArrayList<>();
    /** Segment URLs and durations (ms) of a media playlist. */
    final List<String> segmentUrls = new ArrayList<>();
    final List<Long> segmentDurations = new ArrayList<>();

    StandInPlaylist(String url) throws IOException {
        String text = new String(read(url), "UTF-8");
        if (!text.startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + url);
        }
        String[] lines = text.split("\r?\n");
        long pendingDuration = -1;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.length) {
                String bandwidth = attributes(line).get("BANDWIDTH");
                bandwidths.add(bandwidth == null ? 0 : Integer.parseInt(bandwidth.trim()));
                variantUrls.add(resolve(url, lines[i + 1].trim()));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = attributes(line);
                String name = attributes.containsKey("NAME") ? attributes.get("NAME") : attributes.get("LANGUAGE");
                if ("AUDIO".equals(attributes.get("TYPE"))) {
                    audioNames.add(name);
                } else if ("SUBTITLES".equals(attributes.get("TYPE"))) {
                    subtitleNames.add(name);
                }
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length()).split(",")[0];
                pendingDuration = Math.round(Double.parseDouble(value) * 1000);
            } else if (!line.isEmpty() && !line.startsWith("#") && pendingDuration >= 0) {
                segmentUrls.add(resolve(url, line));
                segmentDurations.add(pendingDuration);
                pendingDuration = -1;
            }
        }
    }

    boolean isMaster() {
        return !variantUrls.isEmpty();
    }

    static String resolve(String base, String reference) {
        return URI.create(base).resolve(reference).toString();
    }

    static byte[] read(String url) throws IOException {
        InputStream in = open(url);
        try {
            Scanner scanner = new Scanner(in, "ISO-8859-1").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next().getBytes("ISO-8859-1") : new byte[0];
        } finally {
            in.close();
        }
    }

    static InputStream open(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() >= 400) {
                throw new FileNotFoundException(url + ": HTTP " + connection.getResponseCode());
            }
            return connection.getInputStream();
        }
        return new FileInputStream(url.startsWith("file:") ? new File(URI.create(url)) : new File(url));
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
        }
        return attributes;
    }
}
