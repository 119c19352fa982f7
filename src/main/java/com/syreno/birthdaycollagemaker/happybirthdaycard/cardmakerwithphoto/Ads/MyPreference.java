package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.Ads;

/**
 * Ad settings and the screens' interstitial counters. The home screen reads the settings under
 * one set of names and the save screen under another: both read the same values. Each screen
 * keeps its own pair of counters.
 */
public class MyPreference {
    static String defaultAdsEnabled = "true";
    static String facebookAdsEnabled = "false";
    static String maxAdsEnabled = "false";
    // Actions that go straight through between two interstitials
    static int clickInterval = 3;
    // Interstitials shown at most on one screen
    static int maxInterstitialCount = 3;

    // Home screen counters
    public static int interstitialShownCount;
    public static int clickCount;
    // Save screen counters
    public static int interstitialCount;
    public static int actionCount;

    public static String getDefaultAdsEnabled() {
        return defaultAdsEnabled;
    }

    public static String getFacebookAdsEnabled() {
        return facebookAdsEnabled;
    }

    public static String getMaxAdsEnabled() {
        return maxAdsEnabled;
    }

    public static int getClickInterval() {
        return clickInterval;
    }

    public static int getMaxInterstitialCount() {
        return maxInterstitialCount;
    }

    public static String getPrimaryAdFlag() {
        return getDefaultAdsEnabled();
    }

    public static String getFacebookAdFlag() {
        return getFacebookAdsEnabled();
    }

    public static String getMaxAdFlag() {
        return getMaxAdsEnabled();
    }

    public static int getInterstitialInterval() {
        return getClickInterval();
    }

    public static int getInterstitialLimit() {
        return getMaxInterstitialCount();
    }
}
