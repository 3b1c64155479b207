/*
 * Lets a caller add its own fields to page data and supply the site prefix.
 */
package com.welravel.uma.analytics;

import android.content.Context;

import java.util.Map;

public interface AnalyticsDataSource {

    void populateData(Map<String, Object> data);

    String getSitePrefix(Context context);
}
