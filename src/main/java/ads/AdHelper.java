/*
 * Gives the save screen its own names for DefaultAds' members. A close listener is an AdCallback
 * whose finish calls onAdClosed, and isOnline forwards to isConnected.
 */
package ads;

import android.content.Context;

/** The save screen's name for DefaultAds. */
public class AdHelper extends DefaultAds {

    public interface AdCloseListener extends AdCallback {
        void onAdClosed();

        @Override
        default void onAdFinished() {
            onAdClosed();
        }
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }
}
