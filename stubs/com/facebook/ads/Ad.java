package com.facebook.ads;

/** Plain stand-in for Audience Network's ad type (the ad service is not rebuilt here). */
public interface Ad {
}
