/*
 * An ad callback that, once the interstitial ends, starts the edit screen with the cropped photo's
 * URI as the intent data. It holds the activity and the URI from construction until the callback
 * fires.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.EditActivity;

import ads.DefaultAds;

/** Opens the edit screen on the cropped photo once the interstitial is over. */
public class DefaultAdEditorLauncher implements DefaultAds.AdCallback {
    private final Activity activity;
    private final Uri uri;

    public DefaultAdEditorLauncher(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(activity, EditActivity.class);
        // EditActivity decodes the file at this URI's path, so the URI must be a file URI.
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
