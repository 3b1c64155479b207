/*
 * Turns bookmark metadata JSON into a BookmarkMetadataDto, then rebuilds the programme's ways to
 * watch by hand, because they arrive as an object keyed by type tag with each tag holding an
 * array. A plain Gson pass maps everything else. The tagged object is then walked and each element
 * is mapped to the subclass its tag names. For SVOD-based entries, a playable id, possibly chosen
 * from several, overrides the programme id, and the bookmark's content id, read once, steers that
 * choice.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataDto;
import com.welravel.uma.ethanbox.util.StringUtils;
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

import javax.annotation.Nullable;

public class BookmarkMetadataDtoDeserialiser implements JsonDeserializer<BookmarkMetadataDto> {

    private static final String FIELD_NAME_PLAYABLE_ID = "playableid";
    private static final String FIELD_NAME_PROGRAMME = "programme";

    /**
     * Gson used for the plain mapping; it must not have this deserialiser registered for
     * BookmarkMetadataDto, or the first fromJson call would call back into deserialize.
     */
    private final Gson mGson;

    public BookmarkMetadataDtoDeserialiser(final Gson gson) {
        mGson = gson;
    }

    @Override
    public BookmarkMetadataDto deserialize(final JsonElement json, final Type typeOfT,
                                           final JsonDeserializationContext context) {
        final BookmarkMetadataDto bookmarkMetadataDtoUnmapped = mGson.fromJson(json,
                BookmarkMetadataDto.class);
        final WaysToWatchProgramme waysToWatchProgramme = bookmarkMetadataDtoUnmapped.programme;
        if (waysToWatchProgramme != null) {
            // Whatever the plain pass put in the list is discarded, so the list holds only entries
            // built from the tagged object and stays empty when that object is absent.
            waysToWatchProgramme.waysToWatch = new ArrayList<>();

            final JsonObject bookmarkMetadata = json.getAsJsonObject();
            if (bookmarkMetadata != null && bookmarkMetadata.getAsJsonObject(FIELD_NAME_PROGRAMME) != null) {
                // Null when "programme" has no "waystowatch" member.
                final JsonObject programmeWaysToWatch = bookmarkMetadata.getAsJsonObject(FIELD_NAME_PROGRAMME)
                        .getAsJsonObject(WaysToWatchProgramme.TAG);

                if (programmeWaysToWatch != null) {
                    final Set<Map.Entry<String, JsonElement>> waysToWatchSet = programmeWaysToWatch.entrySet();
                    // Null when the metadata has no bookmark; playable id arrays then fall back to
                    // their first entry.
                    final String recordedContentId = getContentId(bookmarkMetadataDtoUnmapped);
                    for (final Map.Entry<String, JsonElement> currentWayToWatch : waysToWatchSet) {
                        populateWayToWatch(currentWayToWatch.getKey(), currentWayToWatch.getValue(),
                                recordedContentId, waysToWatchProgramme);
                    }
                }
            }
        }
        return bookmarkMetadataDtoUnmapped;
    }

    private void populateWayToWatch(final String wayToWatchTag,
                                    @Nullable final JsonElement waysToWatch,
                                    final String recordedContentId,
                                    final WaysToWatchProgramme waysToWatchProgramme) {
        if (waysToWatch != null) {
            // An unrecognised tag still maps its elements, but to the base WayToWatch, so subclass
            // fields are left out.
            final Class wayToWatchsClassToInit = getClassToInstantiateFromTag(wayToWatchTag);
            // The value under each tag must be a JSON array; Gson throws on any other element
            // kind.
            final JsonArray waysToWatchJsonArray = waysToWatch.getAsJsonArray();
            for (final JsonElement currentWayToWatchElement : waysToWatchJsonArray) {
                final WayToWatch wayToWatchToAdd = (WayToWatch) mGson.fromJson(currentWayToWatchElement,
                        wayToWatchsClassToInit);
                // Runs after mapping, so a chosen playable id replaces the programme id Gson read
                // from the element.
                programmeIdSetting(currentWayToWatchElement, wayToWatchToAdd, recordedContentId);
                waysToWatchProgramme.waysToWatch.add(wayToWatchToAdd);
            }
        }
    }

    private String getContentId(final BookmarkMetadataDto bookmarkMetadataDtoUnmapped) {
        String contentId = null;
        if (bookmarkMetadataDtoUnmapped.bookmark != null) {
            contentId = bookmarkMetadataDtoUnmapped.bookmark.contentId;
        }
        return contentId;
    }

    private void programmeIdSetting(final JsonElement waysToWatchElement,
                                    final WayToWatch wayToWatch,
                                    final String recordedContentId) {
        final JsonObject wayToWatchObject = waysToWatchElement.getAsJsonObject();
        final JsonElement playableIdElement = wayToWatchObject.get(FIELD_NAME_PLAYABLE_ID);
        // Only SVodWayToWatch and its subclasses, such as OTT, store and EST entries, carry a
        // programme id to set.
        if (playableIdElement != null && wayToWatch instanceof SVodWayToWatch) {
            String playableId;
            if (playableIdElement instanceof JsonArray) {
                playableId = getPlayableId((JsonArray) playableIdElement, recordedContentId);
            } else {
                playableId = playableIdElement.getAsString();
            }

            // A null or empty result keeps the mapped programme id, for example when playableid is
            // an empty array.
            if (!StringUtils.isNullOrEmpty(playableId)) {
                ((SVodWayToWatch) wayToWatch).programmeId = playableId;
            }
        }
    }

    /**
     * Prefers the array entry equal to the recorded content id, else the first entry: with entries
     * a and b, content id b gives b, while content id c or a null id gives a, and an empty array
     * gives null.
     */
    private String getPlayableId(final JsonArray playableIds, final String recordedContentId) {
        String playableId = null;
        if (recordedContentId != null) {
            for (int i = 0; i < playableIds.size(); i++) {
                final String currPlayableId = playableIds.get(i).getAsString();
                if (recordedContentId.equals(currPlayableId)) {
                    playableId = recordedContentId;
                    break;
                }
            }
        }
        if (StringUtils.isNullOrEmpty(playableId) && playableIds.size() > 0) {
            playableId = playableIds.get(0).getAsString();
        }
        return playableId;
    }

    /**
     * Tags match case-insensitively; although EST extends store and store extends SVOD, each tag
     * yields its own exact class rather than a shared parent.
     */
    private Class getClassToInstantiateFromTag(final String wayToWatchTag) {
        Class classToInstantiate = WayToWatch.class;
        if (SVodWayToWatch.TAG.equalsIgnoreCase(wayToWatchTag)) {
            classToInstantiate = SVodWayToWatch.class;
        } else if (LinearWayToWatch.TAG.equalsIgnoreCase(wayToWatchTag)) {
            classToInstantiate = LinearWayToWatch.class;
        } else if (StoreWayToWatch.TAG.equalsIgnoreCase(wayToWatchTag)) {
            classToInstantiate = StoreWayToWatch.class;
        } else if (OttWayToWatch.TAG.equalsIgnoreCase(wayToWatchTag)) {
            classToInstantiate = OttWayToWatch.class;
        } else if (EstWayToWatch.TAG.equalsIgnoreCase(wayToWatchTag)) {
            classToInstantiate = EstWayToWatch.class;
        }
        return classToInstantiate;
    }

}
