package com.welravel.uma.app.search.waystowatch.lookup.core;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

/**
* Implementers will received calls back from the {@link WaysToWatchSearcher}
*/
public interface WaysToWatchSearchCallback {
   /**
    * channelSet may be null; the linear provider always passes null.
    */
   void onResult(WaysToWatchResult resultSet,
                 WaysToWatchResult channelSet);

   /**
    * The argument is a string resource id; 0 means no message.
    */
   void onError(int message);
}
