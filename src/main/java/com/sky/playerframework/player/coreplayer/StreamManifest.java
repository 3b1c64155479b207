/*
 * Holds a non-empty, read-only copy of stream descriptions and picks streams whose label equals
 * one of the requested languages.
 */
package com.sky.playerframework.player.coreplayer;

import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StreamManifest
{
    private List<StreamInfo> streams;

    public StreamManifest(List<StreamInfo> streams)
    {
        // A null list throws NullPointerException here, and an empty list is rejected, so a
        // manifest never holds zero streams.
        if (streams.isEmpty())
        {
            throw new IllegalArgumentException("Manifest must contain streams");
        }

        // Copying before wrapping keeps later edits to the caller's list out of the manifest.
        this.streams = Collections.unmodifiableList(new ArrayList<>(streams));
    }

    public List<StreamInfo> selectStreams(List<String> desiredLanguages)
    {

        List<StreamInfo> selected = new ArrayList<>();

        // An empty request returns the stored unmodifiable list itself; otherwise the caller gets
        // a new mutable list.
        if (desiredLanguages.isEmpty())
        {
            selected = streams;
        }
        else
        {
            // Results follow request order, not stream order. For example, requesting ["en","fr"]
            // against streams fr,en yields en then fr, and a language listed twice adds its
            // streams twice.
            for (String lang : desiredLanguages)
            {
                for (int i = 0; i < streams.size(); i++)
                {
                    StreamInfo info = streams.get(i);

                    if (lang.equals(info.label))
                    {
                        selected.add(info);
                    }
                }
            }
        }
        return selected;
    }
}
