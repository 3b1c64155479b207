/*
 * Gson deserializer for a ways-to-watch result that parses with a separately injected Gson and
 * then rewrites age ratings on every programme through the linear age-rating rule. For each
 * programme, its own rating changes only when it has a linear way to watch, and each of its linear
 * ways to watch always has its rating rewritten.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.common.rating.PlusThreeLinearAgeRatingRule;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class WaysToWatchResultDeserializer
  implements JsonDeserializer<Object>
{
  private final PlusThreeLinearAgeRatingRule ageRatingRule;
  private Gson gson;

  public WaysToWatchResultDeserializer(PlusThreeLinearAgeRatingRule ageRatingRule, Gson gson)
  {
    this.ageRatingRule = ageRatingRule;
    this.gson = gson;
  }

  @Override
  public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    throws JsonParseException
  {
    // The cast requires typeOfT to resolve to WaysToWatchResult; any other type throws
    // ClassCastException.
    Object result = (WaysToWatchResult)this.gson.fromJson(json, typeOfT);
    // A JSON null or a missing programmes list leaves the parsed result untouched.
    if ((result != null) && (((WaysToWatchResult)result).programmes != null))
    {
      // Ratings are changed in place on the parsed objects, so the returned result carries the
      // rewritten values.
      Iterator programmeIterator = ((WaysToWatchResult)result).programmes.iterator();
      while (programmeIterator.hasNext())
      {
        WaysToWatchProgramme programme = (WaysToWatchProgramme)programmeIterator.next();
        if (programme.hasLinearWayToWatch())
          programme.ageRating = this.ageRatingRule.apply(programme.ageRating);
        Iterator wayToWatchIterator = programme.getAllLinearWayToWatch().iterator();
        while (wayToWatchIterator.hasNext())
        {
          WayToWatch wayToWatch = (WayToWatch)wayToWatchIterator.next();
          wayToWatch.ageRating = this.ageRatingRule.apply(wayToWatch.ageRating);
        }
      }
    }
    return result;
  }
}
