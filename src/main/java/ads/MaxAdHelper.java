package ads;

/** The save screen's name for MaxAds. */
public class MaxAdHelper extends MaxAds {
}
