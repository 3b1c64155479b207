/*
 * Retrofit GET that sends a vcm id to the reconcile endpoint and returns the matching
 * ProgrammeSeries.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.series.ProgrammeSeries;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VcmIdConverter {

	@GET("entity/reconcile/v2/programme/{vcm}")
	Call<ProgrammeSeries> getUuidForVcmId(@Path("vcm") String vcm);
}
