/*
 * Captures one instrumented method call and writes it as JSON. The method's class, name and static
 * flag go into a nested "mid" object. After that come the arguments, the return value and the
 * thrown exception, each written only when present. toString gives a readable dump that also
 * includes the inherited start and end times.
 */
package com.appdynamics.eumagent.runtime.events;

import com.appdynamics.eumagent.runtime.JsonUtils;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;

public class InfoPointEvent extends Event {
    private String className;
    private String methodName;
    private boolean staticMethod;
    private boolean dynamicInfoPoint;
    private Object[] args;
    private Object returnValue;
    private Throwable exception;

    /**
     * An absent value produces no key at all rather than a JSON null, so a call with a null return
     * value and no exception emits only "mid" and possibly "args".
     */
    @Override
    final void writeEvent(JsonWriter jsonWriter) throws IOException {
        // method identity goes into its own nested object
        jsonWriter.name("mid").beginObject();
        jsonWriter.name("cls").value(className);
        jsonWriter.name("mth").value(methodName);
        jsonWriter.name("icm").value(staticMethod);
        jsonWriter.endObject();
        if(args != null) {
            jsonWriter.name("args").beginArray();
            // Each argument is handed to JsonUtils.writeObject in call order, one array slot per
            // argument.
            for(Object arg:args) {
                JsonUtils.writeObject(jsonWriter, arg);
            }
            jsonWriter.endArray();
        }
        if(returnValue != null) {
            jsonWriter.name("ret");
            JsonUtils.writeObject(jsonWriter, returnValue);
        }
        if(exception != null) {
            jsonWriter.name("stackTrace");
            JsonUtils.writeThrowable(jsonWriter, exception, true, 0);
        }
    }

    @Override
    public String toString() {
        return "InfoPointEvent{" +
                "clazz='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", staticMethod=" + staticMethod +
                ", isDynamicInfoP=" + dynamicInfoPoint +
                ", args=" + Arrays.toString(args) +
                ", returnValue=" + returnValue +
                ", ex=" + exception +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    protected InfoPointEvent() {
        super(null, null);
    }
}
