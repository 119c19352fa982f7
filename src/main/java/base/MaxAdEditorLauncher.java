package base;

import android.app.Activity;
import android.net.Uri;

/** DefaultAdEditorLauncher for the Max network's interstitial. */
public class MaxAdEditorLauncher extends DefaultAdEditorLauncher {

    public MaxAdEditorLauncher(Activity activity, Uri uri) {
        super(activity, uri);
    }
}
