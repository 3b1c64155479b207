/*
 * Retrofit interface for the profile endpoint, with the Gson model of its JSON reply. The reply
 * nests profile, then id, which holds the per-service id block and the email alias; profile also
 * has services carrying a territory and a households list carrying bouquet ids. ProfileMapper
 * walks this tree into a Profile. Each field maps through its SerializedName key and is null when
 * the JSON omits it.
 */
package com.welravel.uma.app.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProfileClient {

    /**
     * The leading slash makes the path absolute, so it replaces any path segment of the base URL
     * given to the Retrofit builder.
     */
    @GET("/public/profile") Call<ProfileResponse> getProfile();

    final class ProfileIds {
        @Expose @SerializedName("partyid") public String partyId;
        @Expose @SerializedName("profileid") public String profileId;
    }

    final class ObfuscatedIds {
        @Expose @SerializedName("advertisingid") public ProfileIds advertisingId;
        @Expose @SerializedName("conviva") public ProfileIds conviva;
        @Expose @SerializedName("trackingid") public ProfileIds trackingId;
        @Expose @SerializedName("comscore") public ProfileIds comscore;
        @Expose @SerializedName("velnodex") public ProfileIds velnodex;
    }

    final class EmailAlias {
        @Expose @SerializedName("alias") public String alias;
    }

    final class Aliases {
        @Expose @SerializedName("email") public EmailAlias email;
    }

    final class SkyGoTerritory {
        @Expose @SerializedName("territory") public String territory;
    }

    final class SkyPlusTerritory {
        @Expose @SerializedName("territory") public String territory;
    }

    final class Services {
        @Expose @SerializedName("skyplus") public SkyPlusTerritory skyPlus;
        @Expose @SerializedName("skygo") public SkyGoTerritory skyGo;
    }

    final class ProfileBody {
        @Expose @SerializedName("services") public Services services;
        @Expose @SerializedName("households") public List<Household> households;
        @Expose @SerializedName("id") public ProfileInfo id;
    }

    final class ProfileResponse {
        @Expose @SerializedName("profile") public ProfileBody profile;
    }

    final class ProfileInfo {
        @Expose @SerializedName("aliases") public Aliases aliases;
        @Expose @SerializedName("obfuscatedids") public ObfuscatedIds obfuscatedIds;
        /**
         * Top-level advertising id, which the mapper uses only when the per-service id block is
         * absent.
         */
        @Expose @SerializedName("advertisingid") public String advertisingId;
    }

    final class Household {
        @Expose @SerializedName("bouquetid") public String bouquetId;
        @Expose @SerializedName("subbouquetid") public String subbouquetId;
    }
}
