// Stand-in for the AppDynamics mobile agent (not served by any registry): a timed event, written
// as a JSON beacon with its type and times around the fields of the subclass.
package com.appdynamics.eumagent.runtime.events;

import com.appdynamics.eumagent.runtime.Timestamp;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public abstract class Event extends Beacon {
    final String type;
    protected Timestamp startTime;
    protected Timestamp endTime;

    protected Event(String type, Timestamp startTime) {
        this(type, startTime, null);
    }

    protected Event(String type, Timestamp startTime, Timestamp endTime) {
        super(startTime != null ? startTime.millis : System.currentTimeMillis());
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    abstract void writeEvent(JsonWriter jsonWriter) throws IOException;

    @Override
    public void writeTo(Writer writer) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.beginObject();
        jsonWriter.name("type").value(type);
        jsonWriter.name("st").value(timestamp);
        if (endTime != null) {
            jsonWriter.name("et").value(endTime.millis);
        }
        writeEvent(jsonWriter);
        jsonWriter.endObject();
        jsonWriter.flush();
    }

    @Override
    public String getContents() {
        StringWriter writer = new StringWriter();
        try {
            writeTo(writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }
}
