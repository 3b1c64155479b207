// Stand-in for the ad-insertion SDK's VAST VideoClicks element (com.velnodex.android.hls.analytic.
// advert.VideoClicks), which no registry serves: the click-through URL and the click tracking URLs.
package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoClicks {

    private final String mClickThroughUrl;
    private final List<String> mClicktrackings;
    private final List<String> mCustomclicks;

    public VideoClicks(String clickThroughUrl, List<String> clicktrackings, List<String> customclicks) {
        mClickThroughUrl = clickThroughUrl;
        mClicktrackings = clicktrackings == null ? Collections.<String>emptyList() : new ArrayList<>(clicktrackings);
        mCustomclicks = customclicks == null ? Collections.<String>emptyList() : new ArrayList<>(customclicks);
    }

    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }

    public List<String> getClicktrackings() {
        return mClicktrackings;
    }

    public List<String> getCustomclicks() {
        return mCustomclicks;
    }
}
