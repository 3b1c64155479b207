/*
 * Retrofit interface: a GET to system/deviceinformation, with the body converted into a
 * BouquetInfo.
 */
package com.welravel.uma.ethanbox.network.retrofit;

import com.welravel.uma.ethanbox.model.system.BouquetInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DeviceInformationClient {
    @GET("system/deviceinformation")
    Call<BouquetInfo> getDeviceInformation();
}
