/*
 * Error side of the catalog request. Any Volley failure hides the save screen's more-apps layout,
 * which it reaches through the screen's field.
 */
package listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.SaveActivity;

/** Without the catalog, the save screen hides its more-apps section. */
public class MoreAppsErrorListener implements Response.ErrorListener {
    private final SaveActivity activity;

    public MoreAppsErrorListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing retries the request; the section stays hidden for this screen.
        activity.moreappslayout.setVisibility(View.GONE);
    }
}
