package ads;

/**
 * The Facebook ad network. Stand-in: no ad network is linked, so it behaves as DefaultAds does
 * (its NativeAdLayout is a FrameLayout).
 */
public class FacebookAds extends DefaultAds {
}
