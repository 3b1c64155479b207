package com.welravel.uma.app.login;

import com.welravel.uma.utils.Strings;
import com.sky.sps.api.play.payload.AdsPlayPayload;

import java.util.LinkedList;
import java.util.List;

/**
 * Only the first payload supplies the preferred URLs; later payloads feed only the failover list.
 */
public final class StreamUrlSelector
{

    private final List<AdsPlayPayload> items;
    private final boolean preferVelnodex;
    private final boolean includeFailovers;

    public StreamUrlSelector (List<AdsPlayPayload> items, boolean preferVelnodex, boolean includeFailovers)
    {
        this.items = items;
        this.preferVelnodex = preferVelnodex;
        this.includeFailovers = includeFailovers;
    }

    /**
     * Returns null for an empty list. The ads URL is used only when Velnodex is preferred and that
     * URL is not null or empty; otherwise the plain URL is used, which may itself be null.
     */
    public final String selectUrl ()
    {
        String result = null;
        if (!items.isEmpty())
        {
            result = getSecondaryUrl();
            if (!preferVelnodex || Strings.isNullOrEmpty(result))
            {
                result = getPrimaryUrl();
            }
        }
        return result;
    }

    /**
     * Gives the plain URL as a fallback whenever the first payload has an ads URL. This does not
     * depend on preferVelnodex.
     */
    public final String selectVelnodexFailoverUrl ()
    {
        String result = null;
        if (!items.isEmpty() && getSecondaryUrl() != null)
        {
            result = getPrimaryUrl();
        }
        return result;
    }

    /**
     * Returns an empty list when failovers are off. Otherwise it holds each non-null URL that
     * differs from the selected one, then repeats the last entry. For example, with URLs [a, b, c]
     * and a selected, the result is [b, c, c]. If no URL qualifies, the list is just
     * [selectUrl()], which may be [null].
     */
    public final List<String> getFailoverUrls ()
    {
        List<String> failoverUrls = new LinkedList<>();
        if (includeFailovers)
        {
            if (!items.isEmpty())
            {
                for (int i = 0; i < items.size(); i++)
                {
                    String primaryUrl = items.get(i).url;
                    // selectUrl() is evaluated again on every pass.
                    if (primaryUrl != null && !primaryUrl.equals(selectUrl()))
                    {
                        failoverUrls.add(primaryUrl);
                    }
                }
            }
            if (failoverUrls.isEmpty())
            {
                failoverUrls.add(selectUrl());
            }
            else
            {
                failoverUrls.add(failoverUrls.get(failoverUrls.size() - 1));
            }
        }
        return failoverUrls;
    }

    String getSecondaryUrl ()
    {
        return items.get(0).adsUrl;
    }

    private String getPrimaryUrl ()
    {
        return items.get(0).url;
    }
}
