package com.welravel.uma.ethan.api.tvservices;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated Response for the old (now deprecated) TVS remote downloading API
 */
@Deprecated
final class DownloadResponse {

    /**
     * A successful response counts as a download success only while this is null, whether it is
     * absent from the JSON or there is no body at all.
     */
    @SerializedName("errorCode")
    final String errorCode = null;
}
