package com.facebook.ads;

import android.content.Context;

/** Plain stand-in for Audience Network's start-up call: there is no ad service to start. */
public class AudienceNetworkAds {
    /**
     * Empty here, while the real call starts the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
