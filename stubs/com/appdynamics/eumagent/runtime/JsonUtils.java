// Stand-in for the AppDynamics mobile agent (not served by any registry): writes event values
// and exceptions into a beacon's JSON.
package com.appdynamics.eumagent.runtime;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class JsonUtils {
    private static final int MAX_CAUSES = 10;

    private JsonUtils() {
    }

    public static void writeObject(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else {
            writer.value(String.valueOf(value));
        }
    }

    /** Writes the type, message and (with withStack) the frames, then the causes up to a limit. */
    public static void writeThrowable(JsonWriter writer, Throwable throwable, boolean withStack, int depth)
            throws IOException {
        writer.beginObject();
        writer.name("type").value(throwable.getClass().getName());
        writer.name("message").value(throwable.getMessage());
        if (withStack) {
            writer.name("frames").beginArray();
            for (StackTraceElement frame : throwable.getStackTrace()) {
                writer.value(frame.toString());
            }
            writer.endArray();
        }
        Throwable cause = throwable.getCause();
        if (cause != null && cause != throwable && depth < MAX_CAUSES) {
            writer.name("cause");
            writeThrowable(writer, cause, withStack, depth + 1);
        }
        writer.endObject();
    }
}
