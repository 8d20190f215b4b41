// Stand-in for com.google.android.gms.analytics.Tracker of Google Play services Analytics
// (play-services-analytics), which no public registry serves. Only the members the app calls; hits
// are dropped and nothing is recorded.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void setAnonymizeIp(boolean anonymize) {
    }
}
