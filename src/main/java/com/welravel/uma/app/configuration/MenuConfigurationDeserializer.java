/*
 * Parses the menu section with a plain Gson, then resolves each configured string resource id to
 * its text and hands the resulting name-to-text map to the model's applyReplacements.
 */
package com.welravel.uma.app.configuration;

import android.content.res.Resources;

import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * In charge of parsing the menu section for the files.
 */
public final class MenuConfigurationDeserializer implements JsonDeserializer<MenuConfiguration> {

    private final Resources resources;
    private final Map<String, Integer> localizedStrings = new HashMap<>();

    public MenuConfigurationDeserializer(Map<String, Integer> localized, Resources res) {
        this.resources = res;
        // The ids are copied, so later changes to the caller's map do not affect this
        // deserializer.
        this.localizedStrings.putAll(localized);
    }

    @Override
    public MenuConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new Gson without this adapter is used, so parsing MenuConfiguration does not call back
        // into this method.
        MenuConfiguration model = new Gson().fromJson(json, MenuConfiguration.class);

        final Map<String, String> stringReplacements = new HashMap<>();
        for (Map.Entry<String, Integer> entry : localizedStrings.entrySet()) {
            // Texts are looked up on each call, so they follow the resources' locale at parse
            // time.
            stringReplacements.put(entry.getKey(), resources.getString(entry.getValue()));
        }
        model.applyReplacements(stringReplacements);

        return model;
    }
}
