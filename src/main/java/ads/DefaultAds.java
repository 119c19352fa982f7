package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The default ad network. Stand-in: no ad network is linked to this app, so an interstitial has
 * nothing to show and goes straight on to its callback, and banners and natives load nothing.
 */
public class DefaultAds {

    /** Called once an interstitial is over (here: at once), to go on with the action. */
    public interface AdCallback {
        void onAdFinished();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showInterstitial(Activity activity, AdCallback callback) {
        callback.onAdFinished();
    }

    public static void loadBanner(Activity activity, RelativeLayout container) {
    }

    public static void loadNative(Activity activity, FrameLayout container) {
    }
}
