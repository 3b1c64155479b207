/*
 * Mutable description of one stream combination: transport, protection, video codec, audio codec
 * and container. StreamCapability copies these fields into the request payload.
 */
package com.sky.sps.facade;

import com.sky.sps.api.play.payload.AudioCodec;
import com.sky.sps.api.play.payload.ContainerFormat;
import com.sky.sps.api.play.payload.ProtectionType;
import com.sky.sps.api.play.payload.TransportType;
import com.sky.sps.api.play.payload.VideoCodec;

public final class StreamProfile {
    public TransportType transport;
    public ProtectionType protection;
    public VideoCodec videoCodec;
    public AudioCodec audioCodec;
    public ContainerFormat container;

    /**
     * The video and audio parameters fill videoCodec and audioCodec; every field is public, so it
     * can still change after construction.
     */
    public StreamProfile(final TransportType transport,
                         final ProtectionType protection,
                         final VideoCodec video,
                         final AudioCodec audio,
                         final ContainerFormat container) {
        this.transport = transport;
        this.protection = protection;
        this.videoCodec = video;
        this.audioCodec = audio;
        this.container = container;
    }
}
