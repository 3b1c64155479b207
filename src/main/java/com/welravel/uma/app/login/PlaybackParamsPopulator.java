/*
 * Fills playback parameters for linear OTT playback from a play-events response. A
 * StreamUrlSelector over the response's endpoints supplies the main, Velnodex-failover and
 * failover URLs. The protection block, when present, supplies the DRM token and content id. When
 * protection data exists and playback has not started, its token and user id are handed to the
 * player's activation provider before playback resumes. The result is false, with params left
 * untouched, when no URL is selected.
 */
package com.welravel.uma.app.login;

import com.welravel.activation.OttActivationDataProvider;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.playback.Session;
import com.welravel.uma.services.PlaybackListener;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.service.PlayEventsRequest;

import java.util.List;

public final class PlaybackParamsPopulator
{

    private final Session services;
    private final boolean preferVelnodex;
    private final boolean includeFailovers;

    public PlaybackParamsPopulator (Session services, boolean preferVelnodex, boolean includeFailovers)
    {
        this.services = services;
        this.preferVelnodex = preferVelnodex;
        this.includeFailovers = includeFailovers;
    }

    public final boolean populateParams (PlayEventsRequest eventsRequest, UmaPlaybackParams params)
    {
        boolean result = false;

        // A new selector is built on each call; with an empty endpoint list selectUrl returns null
        // and the method returns false.
        StreamUrlSelector urlSelector = new StreamUrlSelector(eventsRequest.asset.endpoints, preferVelnodex, includeFailovers);
        String url = urlSelector.selectUrl();
        String velnodexUrl = urlSelector.selectVelnodexFailoverUrl();
        List<String> failovers = urlSelector.getFailoverUrls();

        if (url != null)
        {
            String drmToken = null;
            String contentId;
            LicenceRequest streamingObject = eventsRequest.protection;
            if (streamingObject != null)
            {
                drmToken = streamingObject.licenceToken;
                String licenseUrl = streamingObject.userId;

                ActivationRequester activationRequester = services.getPlayerHolder().player;
                PlaybackListener playbackListener = services.getPlaybackListener();
                // Credentials are passed on only for an OttActivationDataProvider player and only
                // before playback has started, so a stream already running is not told to resume.
                if (activationRequester instanceof OttActivationDataProvider &&
                        !playbackListener.isStarted())
                {
                    OttActivationDataProvider activationDataProvider =
                            (OttActivationDataProvider) activationRequester;
                    activationDataProvider.setCredentials(licenseUrl, drmToken);
                    playbackListener.resumePlayback();
                }
                contentId = streamingObject.assetId;
            }
            else
            {
                // Without protection data, the service key is used as the content id and the DRM
                // token stays null.
                contentId = eventsRequest.serviceKey;
            }

            // All fields are written together, so a caller that gets true always sees a complete
            // set from this response.
            params.setUrl(url);
            params.setVelnodexFailoverUrl(velnodexUrl);
            params.setFailoverUrls(failovers);
            params.setRecordId(-1);
            params.setItemType(ItemType.LINEAR_OTT);
            params.setContentId(contentId);
            params.setDrmToken(drmToken);
            params.setSpsOttData(eventsRequest.events);

            // Consider success only if we have a URL to play.
            result = true;
        }
        return result;
    }
}
