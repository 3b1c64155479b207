// Stand-in for the comScore 3.x Android library (the registry serves only 6.x, which lacks this API):
// the labels of the clip being played.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class Clip {
    private final HashMap<String, String> labels = new HashMap<>();

    public void setLabels(Map<String, String> newLabels) {
        if (newLabels != null) {
            labels.putAll(newLabels);
        }
    }

    public void setLabel(String name, String value) {
        labels.put(name, value);
    }

    public HashMap<String, String> getLabels() {
        return new HashMap<>(labels);
    }
}
