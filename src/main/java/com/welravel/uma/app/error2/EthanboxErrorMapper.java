/*
 * Turns the numeric errorCode string of an Ethan box ApiError into a localised message. The code
 * is parsed to an int, and a switch picks one string resource, falling back to a generic
 * unknown-error string. ErrorMapper.mapBookRecordingError uses the result as a dialog title.
 */
package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.ethanbox.model.ApiError;

/**
 * Resolve errors from Ethan box calls.
 */
public final class EthanboxErrorMapper extends ResourceErrorMapper
{
    /**
     * Super constructor to enable resolution of string resources.
     *
     * @param resources object to get string resources from
     */
    public EthanboxErrorMapper(final Resources resources)
    {
        // Stores resources in the inherited field that every case below reads.
        super(resources);
    }

    /**
     * Map an incoming API error to an error message.
     *
     * @param error the API error
     * @return error message
     */
    public final String resolveMessage(final ApiError error)
    {
        String title;
        // errorCode must hold a decimal integer. Integer.parseInt throws NumberFormatException for
        // null, empty or non-numeric text before any mapping happens. For example, "4402" parses
        // to 4402 and selects error_cannot_delete_recording_currently_watched.
        switch (Integer.parseInt(error.errorCode))
        {
            // The cases are not in numeric order, so search the whole list for a code before
            // adding it; a duplicate case label would not compile.
            case 3701:
                title = resources.getString(R.string.error_pvr_not_available);
                break;
            case 3901:
                title = resources.getString(R.string.error_event_not_found);
                break;
            case 3902:
                title = resources.getString(R.string.error_cannot_record);
                break;
            case 3903:
                title = resources.getString(R.string.error_too_many_recordings_in_progress);
                break;
            case 3904:
                title = resources.getString(R.string.error_too_many_pvr_items);
                break;
            case 3905:
                title = resources.getString(R.string.error_event_is_linear_ppv);
                break;
            case 4401:
                title = resources.getString(R.string.error_cannot_delete_recording);
                break;
            case 4402:
                title = resources.getString(R.string.error_cannot_delete_recording_currently_watched);
                break;
            case 4511:
                title = resources.getString(R.string.error_cannot_cancel_recording);
                break;
            case 4001:
                title = resources.getString(R.string.error_pvr_item_not_found);
                break;
            case 5001:
                title = resources.getString(R.string.error_download_ref_not_found);
                break;
            case 5002:
                title = resources.getString(R.string.error_download_request_failed);
                break;
            case 5004:
                title = resources.getString(R.string.error_download_queue_full);
                break;
            case 5007:
                title = resources.getString(R.string.error_download_no_entitlement);
                break;
            // The codes from 201 to 208 each have their own string, except 207, which has no case
            // and falls to the default.
            case 201:
                title = resources.getString(R.string.error_viewing_card_error);
                break;
            case 202:
                title = resources.getString(R.string.error_viewing_card_not_inserted);
                break;
            case 203:
                title = resources.getString(R.string.error_viewing_card_not_active);
                break;
            case 204:
                title = resources.getString(R.string.error_no_sky_plus_entitlement);
                break;
            case 205:
                title = resources.getString(R.string.error_stb_diskless_mode);
                break;
            case 206:
                title = resources.getString(R.string.error_grace_period_expired);
                break;
            case 208:
                title = resources.getString(R.string.error_viewing_card_not_paired);
                break;
            // Any code without its own case, such as 9999, gets error_generic_unknown, so every
            // parsed code yields some message.
            default:
                title = resources.getString(R.string.error_generic_unknown);
                break;
        }
        return title;
    }
}
