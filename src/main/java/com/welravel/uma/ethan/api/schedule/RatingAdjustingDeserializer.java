/*
 * Turns JSON into a schedule item and then replaces the item's rating with the result of the
 * rating rule it was built with. The rule is given once, in the constructor, and is applied to
 * every item this deserializer handles.
 */
package com.welravel.uma.ethan.api.schedule;

import com.welravel.uma.ethan.api.common.rating.PlusThreeLinearAgeRatingRule;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A custom deserializer that applies the given rating rule to the rating of each schedule item
 */
public final class RatingAdjustingDeserializer implements JsonDeserializer
{
    private final PlusThreeLinearAgeRatingRule ratingRule;

    public RatingAdjustingDeserializer(final PlusThreeLinearAgeRatingRule ratingRule)
    {
        this.ratingRule = ratingRule;
    }

    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT,
                              final JsonDeserializationContext ctx) throws JsonParseException
    {
        // A new Gson has none of the caller's adapters registered, so it maps the fields itself
        // and never calls this deserializer again for the same type; the target type must resolve
        // to ScheduleItem for the cast to succeed.
        ScheduleItem scheduleItem = new Gson().fromJson(json, typeOfT);
        // The rule's output overwrites the parsed rating.
        scheduleItem.setRating(ratingRule.apply(scheduleItem.getRating()));
        return scheduleItem;
    }
}
