/*
 * Builds a WaysToWatchProgramme from JSON in two passes. First a plain Gson maps the flat
 * programme fields. Then waysToWatch is rebuilt from the "waystowatch" object, whose keys name a
 * kind of way to watch and whose values are arrays. Each array element is decoded into the
 * subclass chosen by its key and appended, group by group, in the object's entry order.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class WaysToWatchProgrammeDeserialiser implements JsonDeserializer<WaysToWatchProgramme> {

    @Override
    public WaysToWatchProgramme deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A fresh Gson that does not have this deserialiser registered, so decoding the programme
        // does not call deserialize again.
        Gson rootGson = new Gson();
        WaysToWatchProgramme waysToWatchProgramme = rootGson.fromJson(json, WaysToWatchProgramme.class);

        if (waysToWatchProgramme != null) {
            // Always replaced with a new list, so any "waysToWatch" value mapped by plain Gson is
            // discarded, and the result is empty rather than null when no ways to watch are
            // present.
            waysToWatchProgramme.waysToWatch = new ArrayList<>();

            JsonObject rootJsonObj = json.getAsJsonObject();
            if (rootJsonObj != null) {
                final String wayToWatch = WaysToWatchProgramme.TAG;
                // Null when the "waystowatch" key is absent; throws IllegalStateException when it
                // is not an object.
                JsonElement waystowatchJsonElement = rootJsonObj.get(wayToWatch);
                JsonObject waystowatchJsonObj = waystowatchJsonElement != null ? waystowatchJsonElement.getAsJsonObject() : null;
                if (waystowatchJsonObj != null) {
                    Set<Map.Entry<String, JsonElement>> jsonObjectEntries = waystowatchJsonObj.entrySet();

                    for (Map.Entry<String, JsonElement> jsonObjectEntry : jsonObjectEntries) {
                        Class classToInstantiateFromTag = getClassToInstantiateFromTag(jsonObjectEntry.getKey());

                        // Each group value must be a JSON array. Otherwise getAsJsonArray throws
                        // an IllegalStateException, and the whole programme fails to decode.
                        JsonArray jsonObjectEntryValuesAsJsonArray = jsonObjectEntry.getValue().getAsJsonArray();

                        for (JsonElement jsonElement : jsonObjectEntryValuesAsJsonArray) {
                            // Plain Gson decodes each element by the chosen class's own field
                            // annotations, and the cast holds only because every candidate class
                            // is WayToWatch or a subclass of it.
                            WayToWatch wtw = (WayToWatch) new Gson().fromJson(jsonElement, classToInstantiateFromTag);
                            waysToWatchProgramme.waysToWatch.add(wtw);
                        }
                    }
                }
            }
        }

        return waysToWatchProgramme;
    }

    @SuppressWarnings("rawtypes")
    private Class getClassToInstantiateFromTag(String tag) {
        Class classToInstantiate = WayToWatch.class;

        if (SVodWayToWatch.TAG.equalsIgnoreCase(tag)) {
            classToInstantiate = SVodWayToWatch.class;
        } else if (LinearWayToWatch.TAG.equalsIgnoreCase(tag)) {
            classToInstantiate = LinearWayToWatch.class;
        } else if (StoreWayToWatch.TAG.equalsIgnoreCase(tag)) {
            classToInstantiate = StoreWayToWatch.class;
        } else if (OttWayToWatch.TAG.equalsIgnoreCase(tag)) {
            classToInstantiate = OttWayToWatch.class;
        } else if (EstWayToWatch.TAG.equalsIgnoreCase(tag)) {
            classToInstantiate = EstWayToWatch.class;
        }

        return classToInstantiate;
    }
}
