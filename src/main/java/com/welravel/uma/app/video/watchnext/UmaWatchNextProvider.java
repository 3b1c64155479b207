/*
 * Fetches the programme to offer after the current one and hands it to the player framework's
 * watch-next callback. getWatchNextDetails sends an asynchronous Retrofit request through
 * WatchNextClient, using region values built once at construction.
 * getWatchNextDetailsFromWatchNextResponse turns the response into WatchNextDetails. A usable
 * result goes to onSuccess, and an unsuccessful response or one without a usable next item goes to
 * onWarning. A transport failure goes to onFailure, and each outcome carries the asset UUID that
 * was asked about.
 */
package com.welravel.uma.app.video.watchnext;

import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetails;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsCallback;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UmaWatchNextProvider implements WatchNextDetailsProvider
{
    private final WatchNextClient mWatchNextClient;
    private final SearchContext mUserRegionConfig;

    public UmaWatchNextProvider(WatchNextClient watchNextClient, SearchContext.SearchContextBuilder searchContextBuilder)
    {
        mWatchNextClient = watchNextClient;
        // Built once here, so every request made by this provider reuses the same pageIndex and
        // pageSize values.
        mUserRegionConfig = searchContextBuilder.build();
    }

    @Override
    public void getWatchNextDetails(final String assetUuid, final String previousProgrammeId, final WatchNextDetailsCallback watchNextProviderCallback)
    {
        // pageIndex and pageSize fill the bouquet and subbouquet path segments of WatchNextClient.
        // The previous programme id is sent as the programmeId query parameter.
        Call<WatchNextResponse> call = mWatchNextClient.getWatchNext(
                mUserRegionConfig.pageIndex, mUserRegionConfig.pageSize, assetUuid, previousProgrammeId);
                // enqueue runs the call asynchronously, so the callback below fires later, after
                // getWatchNextDetails has already returned.
                call.enqueue(
                        new Callback<WatchNextResponse>()
                        {
                            @Override
                            public void onResponse(Call<WatchNextResponse> call, Response<WatchNextResponse> response)
                            {
                                // Stays null for a non-2xx response, a null body, a missing next
                                // item or an unparseable season or episode number, and all of
                                // these are reported as a warning.
                                WatchNextDetails watchNextDetails = null;
                                if (response.isSuccessful())
                                {
                                    WatchNextResponse watchNextResponse = response.body();
                                    // A season or episode number such as "3a" makes
                                    // Integer.parseInt throw. That case is treated like a missing
                                    // item instead of escaping from the callback.
                                    try
                                    {
                                        watchNextDetails = getWatchNextDetailsFromWatchNextResponse(watchNextResponse);
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        watchNextDetails = null;
                                    }
                                }

                                if (watchNextDetails == null)
                                {
                                    watchNextProviderCallback.onWarning(assetUuid);
                                }
                                else
                                {
                                    watchNextProviderCallback.onSuccess(watchNextDetails);
                                }
                            }

                            @Override
                            public void onFailure(Call<WatchNextResponse> call, Throwable t)
                            {
                                String exceptionString = t != null ? t.toString() : "-";
                                String.format("API Request Failure: %s", exceptionString);
                                // Any transport error, including a null Throwable, ends in
                                // onFailure keyed by the requested asset UUID.
                                watchNextProviderCallback.onFailure(assetUuid);
                            }
                        });
    }

    /**
     * Returns null unless the response has a next item with at least one availability, and only
     * the first availability supplies the programme id and provider name. Null or empty season and
     * episode strings become 0, so "" gives 0 and "4" gives 4. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    public WatchNextDetails getWatchNextDetailsFromWatchNextResponse(WatchNextResponse watchNextResponse)
    {
        if (watchNextResponse != null)
        {
            WatchNextItem watchNextItem = watchNextResponse.getNextItem();
            if (watchNextItem != null &&
                    watchNextItem.getAvailabilities() != null &&
                    !watchNextItem.getAvailabilities().isEmpty())
            {
                WatchNextAvailability watchNextAvailability = watchNextItem.getAvailabilities().get(0);
                long socMilliseconds = watchNextResponse.getSocMilliseconds();

                return new WatchNextDetails(
                        watchNextAvailability.getProgrammeId(),
                        watchNextAvailability.getProviderName(),
                        watchNextItem.getUuid(),
                        watchNextItem.getTitle(),
                        Strings.isNullOrEmpty(watchNextItem.getSeasonNumber()) ? 0 : Integer.parseInt(watchNextItem.getSeasonNumber()),
                        Strings.isNullOrEmpty(watchNextItem.getEpisodeNumber()) ? 0 : Integer.parseInt(watchNextItem.getEpisodeNumber()),
                        socMilliseconds,
                        watchNextItem.getParentalRating(),
                        watchNextItem.getSeriesTitle());
            }
        }

        return null;
    }
}
