package com.facebook.ads;

/** Plain stand-in for Audience Network's error type (the ad service is not rebuilt here). */
public class AdError {
}
