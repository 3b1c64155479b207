/*
 * Removes the two fixed parameters in SKIPPED_PARAMS from an ampersand-separated query string and
 * joins the remaining parameters again in their original order.
 */
package com.welravel.uma.app.search.waystowatch.provider.entity.qms;

import com.welravel.uma.utils.Strings;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

final class QueryFilter
{
    /**
     * Entries match whole "name=value" pieces exactly, so a piece such as "src=EST" or "src=est "
     * is kept.
     */
    private static final Set<String> SKIPPED_PARAMS = new HashSet<>();

    static
    {
        SKIPPED_PARAMS.add("src=est");
        SKIPPED_PARAMS.add("src=store");
    }

    /**
     * Removes the skipped parameters from an ampersand-separated query.
     */
    @Nonnull
    public static String filterQuery(@Nullable final String query)
    {
        StringBuilder sb = new StringBuilder();

        if (!Strings.isNullOrEmpty(query))
        {
            final String[] params = query.split("&");

            // start stays true until the first piece is kept, so "&" goes only between kept
            // pieces; for example, "a=1&src=est&b=2" gives "a=1&b=2".
            boolean start = true;
            for (final String param : params)
            {
                if (!QueryFilter.SKIPPED_PARAMS.contains(param))
                {
                    if (start)
                    {
                        start = false;
                    }
                    else
                    {
                        sb.append("&");
                    }

                    sb.append(param);
                }
            }
        }
        // A null or empty query, or one made only of skipped pieces, returns an empty string.
        return sb.toString();
    }
}
