/*
 * Builds a ServiceItem from its JSON object and then sets its OTT and broadcast flags from the
 * strings in an optional "avail" array. A plain Gson maps the annotated fields first, and the
 * array is then read by hand.
 */
package com.welravel.uma.ethan.api.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * GSON deserializer to correctly map ServiceItems to their Json structure.
 */
public final class ServiceItemDeserializer implements JsonDeserializer
{
    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT,
                              final JsonDeserializationContext ctx) throws JsonParseException
    {
        // A plain Gson with no custom adapters does not call this deserializer again; a JSON null
        // gives a null item, and that null is returned.
        final ServiceItem item = new Gson().fromJson(json, ServiceItem.class);
        if (item != null)
        {
            final JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject != null)
            {
                // This is null when "avail" is absent, and then both flags keep their parsed
                // values.
                final JsonArray availJsonArray = jsonObject.getAsJsonArray("avail");
                if (availJsonArray != null)
                {
                    for (final JsonElement jsonElement : availJsonArray)
                    {
                        // Entries are matched ignoring case, so ["ott", "Broadcast"] sets both
                        // flags to true; other strings are ignored, and no entry ever clears a
                        // flag.
                        final String availability = jsonElement.getAsString();
                        if ("OTT".equalsIgnoreCase(availability))
                        {
                            item.setAvailableOtt(true);
                        }
                        else if ("BROADCAST".equalsIgnoreCase(availability))
                        {
                            item.setAvailableBroadcast(true);
                        }
                    }
                }
            }
        }

        return item;
    }
}
