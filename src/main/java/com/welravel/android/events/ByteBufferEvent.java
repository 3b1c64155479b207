/*
 * Bus event carrying the image bytes that SlideShowController forwards from the uploader.
 */
package com.welravel.android.events;

import java.nio.ByteBuffer;

public final class ByteBufferEvent {
    public final ByteBuffer data;

    public ByteBufferEvent(ByteBuffer data) {
        this.data = data;
    }
}
