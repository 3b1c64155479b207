/*
 * Turns the Gson profile reply into a Profile. When the per-service id block is present, its ids
 * are used and any missing id is made blank; otherwise only the top-level advertising id is kept.
 * The subscription Region is built separately from the first household and the services territory.
 * The result is always a newly built Profile whose empty flag is false, even when the reply had no
 * id block and the values were copied from EMPTY.
 */
package com.welravel.uma.app.profile;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.common.Converter;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.utils.Strings;

import java.util.List;
import java.util.Locale;

public final class ProfileMapper implements Converter {

    private static final String noAlias = null;

    @Override public final Object convert(Object response) {
        // The cast throws ClassCastException for any other input type.
        ProfileClient.ProfileResponse profileResponse = (ProfileClient.ProfileResponse) response;
        Profile profile = Profile.EMPTY;
        if (profileResponse.profile != null
                && profileResponse.profile.id != null) {
            ProfileClient.ProfileInfo profileInfo = profileResponse.profile.id;
            if (null != profileInfo.obfuscatedIds) {
                ProfileClient.ObfuscatedIds ids = profileInfo.obfuscatedIds;
                Profile.Builder builder = new Profile.Builder();
                builder.trackingProfileId = ensureIds(ids.trackingId).profileId;
                builder.advertisingProfileId = ensureIds(ids.advertisingId).profileId;
                builder.comscoreProfileId = ensureIds(ids.comscore).profileId;
                builder.convivaProfileId = ensureIds(ids.conviva).profileId;
                builder.velnodexProfileId = ensureIds(ids.velnodex).profileId;
                // A missing alias stays null here, while the branch without the id block sets a
                // blank alias.
                builder.emailAlias =
                        ((profileInfo.aliases != null) && profileInfo.aliases.email != null)
                                ? profileInfo.aliases.email.alias
                                : noAlias;
                profile = builder.build();
            } else {
                Profile.Builder builder = new Profile.Builder();
                builder.advertisingProfileId = profileInfo.advertisingId;
                builder.trackingProfileId = "";
                builder.comscoreProfileId = "";
                builder.convivaProfileId = "";
                builder.velnodexProfileId = "";
                builder.emailAlias = "";
                profile = builder.build();
            }
        }

        // Copying into a fresh builder attaches the subscription and drops EMPTY's flag, so a
        // reply with no id block yields blank ids but is not equal to Profile.EMPTY.
        Profile.Builder result = new Profile.Builder();
        result.trackingProfileId = profile.trackingProfileId;
        result.advertisingProfileId = profile.advertisingProfileId;
        result.comscoreProfileId = profile.comscoreProfileId;
        result.convivaProfileId = profile.convivaProfileId;
        result.velnodexProfileId = profile.velnodexProfileId;
        result.subscription = toSubscription(profileResponse.profile);
        result.emailAlias = profile.emailAlias;
        return result.build();
    }

    /**
     * Prefers skyPlus and reads skyGo only when skyPlus is absent; a skyPlus entry with a blank
     * territory gives UNINITIALISED without trying skyGo.
     */
    private static Territory parseCountry(ProfileClient.ProfileBody body) {
        Territory territory = Territory.UNINITIALISED;
        if (body != null && body.services != null) {
            String territoryString = null;
            if (body.services.skyPlus != null) {
                territoryString = body.services.skyPlus.territory;
            } else if (body.services.skyGo != null) {
                territoryString = body.services.skyGo.territory;
            }

            try {
                if (!Strings.isNullOrEmpty(territoryString)) {
                    // Upper-casing with a fixed locale keeps the result independent of the device
                    // language; a string that Territory.parse rejects with
                    // IllegalArgumentException leaves UNINITIALISED.
                    territory = Territory.parse(territoryString.toUpperCase(Locale.US));
                }
            } catch (IllegalArgumentException e) {
                // Unknown territory, stays UNINITIALISED
            }
        }
        return territory;
    }

    /**
     * Returns null when the body or households are missing, when the territory is unknown, or when
     * a bouquet id is not an integer. Example: bouquetid "12" with an empty subbouquetid gives
     * Region(12, 0, alpha-3 code of the territory).
     */
    private static Region toSubscription(ProfileClient.ProfileBody profile) {
        String subbouquetId = "";
        String bouquetId = "";
        if (profile != null) {
            List<ProfileClient.Household> households = profile.households;
            if (households != null && !households.isEmpty()) {

                ProfileClient.Household household = households.get(0);

                try {
                    subbouquetId = Strings.isNullOrEmpty(household.subbouquetId) ? "0" : household.subbouquetId;
                    // The bouquet id gets no default; Integer.parseInt(null) throws
                    // NumberFormatException, which ends in null.
                    bouquetId = household.bouquetId;
                    Territory territory = parseCountry(profile);
                    if (!Territory.UNINITIALISED.equals(territory)) {
                        return new Region(Integer.parseInt(bouquetId),
                                Integer.parseInt(subbouquetId),
                                territory.getAlpha3CountryCode());
                    }
                } catch (NumberFormatException e) {
                    String.format("Unable to parse bouquetId: %s  or subbouquetId: %s ",
                            bouquetId,
                            subbouquetId);
                }
            }
        }
        return null;
    }

    /**
     * Replaces null ids with blank strings in place, so the reply object itself is changed; a
     * missing block becomes a new one with both ids blank, letting callers read profileId without
     * null checks.
     */
    private static ProfileClient.ProfileIds ensureIds(ProfileClient.ProfileIds ids) {
        if (ids == null) {
            ids = new ProfileClient.ProfileIds();
            ids.partyId = "";
            ids.profileId = "";
        } else {
            if (ids.profileId == null) {
                ids.profileId = "";
            }
            if (ids.partyId == null) {
                ids.partyId = "";
            }
        }
        return ids;
    }
}
