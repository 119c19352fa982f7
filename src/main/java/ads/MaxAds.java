package ads;

import com.applovin.mediation.ads.MaxAdView;

/**
 * The Max ad network. Stand-in: no ad network is linked, so it behaves as DefaultAds does and its
 * banner view stays empty.
 */
public class MaxAds extends DefaultAds {

    public static void loadBanner(MaxAdView adView) {
    }
}
