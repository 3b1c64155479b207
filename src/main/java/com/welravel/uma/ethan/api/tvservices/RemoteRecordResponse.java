package com.welravel.uma.ethan.api.tvservices;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated Response for the old (now deprecated) TVS remote recording API
 */
@Deprecated
final class RemoteRecordResponse {

    /**
     * The result code comes from the JSON key "rr".
     */
    @SerializedName("rr")
    final int resultCode;


    /**
     * The default of 1 matches none of the known codes. When the JSON omits "rr", the field keeps
     * 1 and the response maps to UNKNOWN_ERROR.
     */
    RemoteRecordResponse(){
        resultCode = 1;
    }

    static final int RECORDING_REQUEST_ACCEPTED = 0;
    static final int UNAUTHORIZED = 3;
    static final int RECORDING_REQUEST_PPV_NOT_RECORDABLE = 10;
}
