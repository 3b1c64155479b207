/*
 * Gson deserializer that reads a node's type field and parses the same JSON again into the
 * matching VodContent subclass, using the shared Gson from GsonProvider. Programme nodes are kept
 * only if they still have formats after their UHD formats are removed. Missing or unknown types,
 * and programme nodes left with no formats, deserialize to null.
 */
package com.welravel.uma.ethan.api.vod;

import com.welravel.uma.utils.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * GSON deserializer for {@see VodContent}: generates the correct sub-type of node
 * depending on the PROGRAMME/SERIES/SEASON/COLLECTION main type.
 *
 */

public class VodContentDeserializer implements JsonDeserializer<VodContent> {

    @Override
    public VodContent deserialize(JsonElement json, Type elementType, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();

        Gson gson = GsonProvider.getGson();

        VodContent node = null;
        // A missing type key gives null, which matches no constant below, so the method returns
        // null.
        String type = getStringForElement(jsonObject, "type");

        if (VodConstants.NODE_PROGRAMME.equalsIgnoreCase(type)) {
            node = gson.fromJson(json, VodProgrammeNode.class);
            VodProgrammeNode programmeNode = (VodProgrammeNode)node;
            // UHD formats are stripped before the size test, so a programme whose only formats are
            // UHD ends with an empty list and is dropped.
            programmeNode.removeUHDFormat();
            if (programmeNode.formats.size() == 0) {
                node = null;
            }
        } else if (VodConstants.NODE_SERIES.equalsIgnoreCase(type)) {
            node = gson.fromJson(json, VodSeriesNode.class);
        } else if (VodConstants.NODE_SEASON.equalsIgnoreCase(type)) {
            node = gson.fromJson(json, VodSeasonNode.class);
        } else if (VodConstants.NODE_COLLECTION.equalsIgnoreCase(type)) {
            node = gson.fromJson(json, VodCollectionNode.class);
        }

        // Null is returned for dropped or unrecognised nodes, so lists parsed through this
        // deserializer can hold null entries.
        return node;
    }

    private String getStringForElement(JsonObject jsonObject, String elementKey) {
        if (jsonObject != null) {
            final JsonElement element = jsonObject.get(elementKey);
            if (element != null) {
                return element.getAsString();
            }
        }
        return null;
    }
}
