package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.login.ProductType;
import com.welravel.uma.app.events.LoginRequest;

/**
 * Builds the login error text from LoginRequest.label, which is matched exactly and
 * case-sensitively.
 */
public final class LoginErrorMessages extends ResourceErrorMapper {

    public LoginErrorMessages(final Resources resources) {
        super(resources);
    }

    public final String getErrorMessage(final LoginRequest loginRequest) {
        // The generic message is the starting value. Unknown labels keep it unless the code
        // rules in the default branch replace it.
        String errorMessage = resources.getString(R.string.error_generic_unknown);
        // Switching on a String throws NullPointerException if the label is null.
        switch (loginRequest.label) {
            case "OVP_00002":
            case "8001":
                errorMessage = resources.getString(R.string.error_login_device_limit_exceeded_download);
                break;
            // These compound codes are separate keys, so they must match exactly to reach the
            // play-variant text. "OVP_00002" alone gives the download-variant text.
            case "19918001OVP_00002":
                errorMessage = resources.getString(R.string.error_login_device_limit_exceeded_play);
                break;
            case "OVP_00003":
            case "8003":
                errorMessage = resources.getString(R.string.error_login_device_change_limit_exceeded_download);
                break;
            case "1991800OVP_00003":
                errorMessage = resources.getString(R.string.error_login_device_change_limit_exceeded_play);
                break;
            case "OVP_00014":
                errorMessage = resources.getString(R.string.error_login_device_streaming_limit_exceeded);
                break;
            case "OVP_00012":
                errorMessage = resources.getString(R.string.error_login_device_outside_geofence);
                break;
            case "OVP_00005":
                errorMessage = resources.getString(R.string.error_login_entitlement_missing_for_user);
                break;
            case "Library not initialized":
                errorMessage = resources.getString(R.string.error_sps_library_not_initialised);
                break;
            case "HTTP_NETWORK_ERROR":
            case "SERVICE_UNAVAILABLE":
                errorMessage = resources.getString(R.string.error_sps_library_no_connection);
                break;
            case "OVP_00021":
                // For OVP_00021 the product type picks the wording. A code of 7 switches
                // OTT from the download text to the watch text. A loginState of null or any other
                // type gets the not-recognised text.
                if (loginRequest.loginState == ProductType.Ott) {
                    if (loginRequest.code == 7) {
                        errorMessage = resources.getString(R.string.error_login_watch_content_online);
                    } else {
                        errorMessage = resources.getString(R.string.error_login_download_content_online);
                    }
                } else if (loginRequest.loginState == ProductType.Linear) {
                    errorMessage = resources.getString(R.string.error_login_watch_channel_online);
                } else {
                    errorMessage = resources.getString(R.string.error_login_content_not_recognized);
                }
                break;
            case "OVP_00307":
                errorMessage = resources.getString(R.string.error_login_max_download_attempts_reached);
                break;
            case "OVP_00314":
                errorMessage = resources.getString(R.string.error_sps_maximum_concurrent_downloads);
                break;
            case "OVP_00306":
                errorMessage = resources.getString(R.string.error_login_device_time_out_of_sync);
                break;
            case "9002":
                errorMessage = resources.getString(R.string.error_login_entitlement_service_unavailable);
                break;
            case "8005":
                errorMessage = resources.getString(R.string.error_login_device_type_not_allowed);
                break;
            case "4006":
                errorMessage = resources.getString(R.string.error_login_restricted_household);
                break;
            default:
                // code doubles as a context flag here. A value of 7 picks watch text by product
                // type, and 5 picks download text. Any other value, or 7 with a product type that
                // is neither OTT nor Linear, keeps the generic message.
                if (loginRequest.code == 7) {

                    if (loginRequest.loginState == ProductType.Ott) {
                        errorMessage = resources.getString(R.string.error_login_watch_content_online_default);
                    } else if (loginRequest.loginState == ProductType.Linear) {
                        errorMessage = resources.getString(R.string.error_login_watch_channel_online_default);
                    }
                } else if (loginRequest.code == 5) {
                    errorMessage = resources.getString(R.string.error_login_download_content_online_default);
                }
                break;
        }
        return errorMessage;
    }
}
