/*
 * A click listener that views the privacy policy URL from string resources, started from the given
 * context.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.R;

/** Opens the privacy policy. */
public class PrivacyClickListener implements View.OnClickListener {
    private final Context context;

    public PrivacyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The URL is read on each click, not stored, so it follows the current resources.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_url))));
    }
}
