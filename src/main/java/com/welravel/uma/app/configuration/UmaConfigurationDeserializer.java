/*
 * Parses the whole configuration response into the configured model class. It first applies the
 * current locale to the app context, so the nested menu deserializer resolves its strings in that
 * locale.
 */
package com.welravel.uma.app.configuration;

import android.content.Context;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * In charge of parsing the configuration response model.
 */
public final class UmaConfigurationDeserializer implements JsonDeserializer<UmaConfigurationModel> {

    private final Class<? extends UmaConfigurationModel> configClass;
    private final MenuConfigurationDeserializer menuDeserializer;
    private final LocaleUpdater localeUpdater;
    private final Context appContext;

    public UmaConfigurationDeserializer(Class<? extends UmaConfigurationModel> config,
                                        MenuConfigurationDeserializer menuDeserializer,
                                        LocaleUpdater localeUpdater,
                                        Context appContext) {
        this.configClass = config;
        this.menuDeserializer = menuDeserializer;
        this.localeUpdater = localeUpdater;
        this.appContext = appContext;
    }

    @Override
    public UmaConfigurationModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Must come before parsing, since the menu deserializer looks up its texts while the model
        // is being built.
        localeUpdater.applyCurrentLocale(appContext);
        // A fresh Gson is built per call with only the menu adapter, so this deserializer is not
        // re-entered for the model and no other adapter from the outer Gson applies to nested
        // types.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MenuConfiguration.class, menuDeserializer);
        return gsonBuilder.create().fromJson(json, configClass);
    }

}
