/*
 * Shared base for the region mappers. getAgeRatingFromString builds an AgeRating from the
 * subclass's drawable and mandatory-PIN lookups. As a Gson deserializer, it takes the rating code
 * from the first key of a JSON object and routes it through that same method.
 */
package com.welravel.uma.ethan.api.common.rating;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class AgeRatingMapperImpl implements AgeRatingMapper, JsonDeserializer<AgeRating> {

    private static final String UNCLASSIFIED = "";

    @Override
    public AgeRating deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only the key of the first entry is used and its value is ignored; e.g. {"12": ...}
        // yields code "12". An object with no entries makes next() throw NoSuchElementException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        //Decoding Json Object to Map to get the key string (rating)
        Map.Entry<String, JsonElement> ratingMapping = jsonObject.entrySet().iterator().next();
        return getAgeRatingFromString(ratingMapping.getKey());
    }

    @Override
    public AgeRating getAgeRatingFromString(String ratingStr) {
        // Mapping null to the empty code means subclass lookups never receive null and the result
        // reports isUnclassified.
        if (null == ratingStr) {
            ratingStr = UNCLASSIFIED;
        }
        AgeRating ageRating = new AgeRating(ratingStr, getDrawableResourceBasedOnRating(ratingStr));
        ageRating.setIsMandatory(isMandatoryPin(ratingStr));
        return ageRating;
    }

}
