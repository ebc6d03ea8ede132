// Stand-in for the Adjust attribution SDK, which no registry here serves: it sends nothing
// and logs each call under the tag "Adjust" with every value it was given.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    /**
     * Logs only; real Adjust starts tracking.
     */
    public static void initSdk(AdjustConfig config) {
        Log.i(TAG, "initSdk appToken=" + config.appToken + " environment=" + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent eventToken=" + event.eventToken + " revenue=" + event.revenue
                + " currency=" + event.currency + " deduplicationId=" + event.deduplicationId);
    }
}
