package ads;

/** The save screen's name for FacebookAds. */
public class FacebookAdHelper extends FacebookAds {
}
