/*
 * Handles the box's reply to a streaming-profile request for a service and starts playback. When
 * the reply succeeds and the session is still active, the profiles are scanned for a stream URI
 * and a subtitle URI. These are combined with the programme fields of the original params into new
 * playback params. The genre comes from the service row found through the content resolver.
 * Failures and completed launches end by hiding the loading indicator after a delay.
 */
package com.welravel.uma.app.boxcontrol;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.pvr.StreamingProfile;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.ethan.api.services.StreamingProfileResponse;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StreamingProfileCallback implements Callback<StreamingProfileResponse> {
    final EthanBoxSession session; final EthanBoxSession.ActiveCheck activeCheck; final UmaPlaybackParams params;
    final ItemType itemType; final Context context;

    public StreamingProfileCallback(EthanBoxSession session, EthanBoxSession.ActiveCheck activeCheck, UmaPlaybackParams params, ItemType itemType, Context context) {
        this.session = session; this.activeCheck = activeCheck; this.params = params; this.itemType = itemType; this.context = context;
    }

    @Override
    public void onResponse(final Call<StreamingProfileResponse> call, final Response<StreamingProfileResponse> response) {
        if (!response.isSuccessful()) {
            response.message();
            EthanBoxSession.hideLoadingDelayed();
            return;
        }

        if (!activeCheck.isActive()) return;

        String url = null;

        StreamingProfileResponse profileResponse = response.body();
        // Takes the first profile whose URI is non-empty; if none is, url keeps the last profile's
        // value, which may be null or empty. With URIs "", "a", "b" the result is "a".
        if (profileResponse.streamingProfiles != null && !profileResponse.streamingProfiles.isEmpty()) {
            for (StreamingProfile profile : profileResponse.streamingProfiles) {
                url = profile.getUri();
                if (!Strings.isNullOrEmpty(url))
                    break;
            }
        }

        String subtitlePath = null;
        StreamingProfileResponse profileResponse2 = response.body();
        // Subtitles are searched separately, so the subtitle can come from a different profile
        // than the stream URL.
        if (profileResponse2.streamingProfiles != null && !profileResponse2.streamingProfiles.isEmpty()) {
            for (StreamingProfile profile : profileResponse2.streamingProfiles) {
                subtitlePath = profile.getSubtitleUri();
                if (!Strings.isNullOrEmpty(subtitlePath))
                    break;
            }
        }

        // A new params object is built instead of reusing the incoming one; only the fields set
        // below are carried over.
        final UmaPlaybackParams umaParams = new UmaPlaybackParams(params.getServiceId(), params.getStation(), params.isAvailableOtt());

        umaParams.setProgrammeName(params.getProgrammeName());
        umaParams.setProgrammeId(params.getProgrammeId());
        umaParams.setEpisodeNumber(params.getEpisodeNumber());
        umaParams.setSeasonNumber(params.getSeasonNumber());
        // The analytics id is the service id.
        umaParams.setAnalyticsId(params.getServiceId());
        umaParams.setUrl(url);
        // Position is always 0 here, while the PVR path can resume from a stored position.
        umaParams.setLastPlayedPosition(0);
        umaParams.setRecordId(-1L);
        umaParams.setItemType(itemType);
        umaParams.setSubtitlePath(subtitlePath);
        umaParams.setDurationSeconds(params.getDurationSeconds());
        umaParams.setBroadcastDateInSeconds(params.getBroadcastDateInSeconds());

        // The service row is looked up by the service id copied from the incoming params; its
        // getXSG value selects the genre title.
        final ServiceItem serviceItem = new ContentResolverRepository(context).getServiceItem(umaParams.getServiceId());
        umaParams.setGenreName(session.profileProvider.getServiceGenreTitle(serviceItem.getXSG()));

        // Launched through the application class rather than a VideoPlaybackLauncher, unlike the
        // PVR path.
        UmaApplicationBase.launchPlayback(umaParams, context);

        EthanBoxSession.hideLoadingDelayed();
    }

    @Override
    public void onFailure(final Call<StreamingProfileResponse> call, final Throwable t) {

        if (t != null) {
            t.toString();
        }

        EthanBoxSession.hideLoadingDelayed();
    }
}
