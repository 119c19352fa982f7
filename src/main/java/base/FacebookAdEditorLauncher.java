package base;

import android.app.Activity;
import android.net.Uri;

/** DefaultAdEditorLauncher for the Facebook network's interstitial. */
public class FacebookAdEditorLauncher extends DefaultAdEditorLauncher {

    public FacebookAdEditorLauncher(Activity activity, Uri uri) {
        super(activity, uri);
    }
}
