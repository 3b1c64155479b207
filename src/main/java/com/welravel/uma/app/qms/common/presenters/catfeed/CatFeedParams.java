package com.welravel.uma.app.qms.common.presenters.catfeed;

import com.welravel.uma.utils.Strings;

/**
 * The parameters required to load a CatFeed.
 */
public final class CatFeedParams
{
    public final String categoryId;
    public final String categoryName;

    final String[] categoryIds;

    /**
     * Returns a copy, so callers cannot change the stored ids.
     */
    public final String[] getCategoryIds()
    {
        final String[] ids = new String[categoryIds.length];
        System.arraycopy(categoryIds, 0, ids, 0, categoryIds.length);
        return ids;
    }

    /**
     * @param categoryId The id to categorise the CatFeed.
     * @param categoryName The name to categorise the CatFeed.
     * @param allCategoryIds A pipe-separated set of ids: A|B|C etc
     */
    public CatFeedParams(final String categoryId, final String categoryName, final String allCategoryIds)
    {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        categoryIds = splitIds(allCategoryIds);
    }

    /**
     * The ids are split on the literal pipe character; "A|B" gives ["A", "B"], and null gives an
     * empty array.
     */
    private static String[] splitIds(final String pipedIds)
    {
        final String[] ids;
        if (pipedIds == null)
        {
            ids = new String[0];
        }
        else
        {
            // String.split drops trailing empty strings, so "A|B|" gives ["A", "B"], but "A||B"
            // keeps a blank id and so gives no ids.
            ids = pipedIds.split("\\|");
        }

        // A single blank id empties the whole set, so the params are treated as having no ids at all.
        if (ids.length > 0)
        {
            for (String id : ids)
            {
                if (Strings.isNullOrEmpty(id))
                {
                    return new String[0];
                }
            }
        }

        return ids;
    }
}
