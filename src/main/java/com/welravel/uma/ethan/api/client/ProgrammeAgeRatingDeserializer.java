/*
 * Gson deserializer that parses bookmark metadata with a separately injected Gson, then passes age
 * ratings on the programme through the linear age-rating rule. The programme's own rating is
 * rewritten only when it has a linear way to watch, while each linear way to watch always has its
 * rating rewritten.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataDto;
import com.welravel.uma.ethan.api.common.rating.PlusThreeLinearAgeRatingRule;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class ProgrammeAgeRatingDeserializer
  implements JsonDeserializer<Object>
{
  private final PlusThreeLinearAgeRatingRule ageRatingRule;
  private final Gson gson;

  public ProgrammeAgeRatingDeserializer(PlusThreeLinearAgeRatingRule ageRatingRule, Gson gson)
  {
    this.ageRatingRule = ageRatingRule;
    this.gson = gson;
  }

  @Override
  public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    throws JsonParseException
  {
    // The cast requires typeOfT to resolve to BookmarkMetadataDto; any other type throws
    // ClassCastException.
    Object result = (BookmarkMetadataDto)this.gson.fromJson(json, typeOfT);
    // A JSON null, or metadata without a programme, is returned as parsed with no rating changes.
    if ((result != null) && (((BookmarkMetadataDto)result).programme != null))
    {
      WaysToWatchProgramme programme = ((BookmarkMetadataDto)result).programme;
      if (programme.hasLinearWayToWatch())
        programme.ageRating = this.ageRatingRule.apply(programme.ageRating);
      Iterator iterator = programme.getAllLinearWayToWatch().iterator();
      while (iterator.hasNext())
      {
        WayToWatch wayToWatch = (WayToWatch)iterator.next();
        wayToWatch.ageRating = this.ageRatingRule.apply(wayToWatch.ageRating);
      }
    }
    return result;
  }
}
