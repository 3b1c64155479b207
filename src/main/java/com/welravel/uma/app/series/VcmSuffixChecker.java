package com.welravel.uma.app.series;

import com.welravel.uma.ethan.api.client.VcmIdConverter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Checks whether a value ends with four underscores and contains the VCM marker.
 */
public final class VcmSuffixChecker {
    /**
     * Held as a CharSequence because String.contains takes a CharSequence; the match is
     * case-sensitive.
     */
    private static final CharSequence VCM_MARKER = "VCM";

    public static boolean hasVcmMarker(String ottItemTitle) {
        // Null gives false rather than throwing. Both checks must pass, so "VCM____" and
        // "x_VCM_y____" match, but "VCM___" does not.
        return ottItemTitle != null && ottItemTitle.endsWith("____") && ottItemTitle.contains(VCM_MARKER);
    }

    /**
     * Asks the reconcile service at baseUrl for the programme and series behind a VCM id; the
     * callback gets exactly one of onSuccess or onError.
     */
    public void checkForVcmSuffix(String vcmId, String baseUrl, SeriesCallback callback) {
        VcmIdConverter converter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(VcmIdConverter.class);
        converter.getUuidForVcmId(vcmId).enqueue(new ProgrammeSeriesCallback(this, callback));
    }
}
