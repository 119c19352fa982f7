/*
 * Success side of the catalog request. It builds a MoreAppsAdapter over the returned array and the
 * screen's request queue, sets it on the grid, then reveals the section.
 */
package listeners;

import android.view.View;

import com.android.volley.Response;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.SaveActivity;

import org.json.JSONArray;

import adapter.MoreAppsAdapter;

/** Lists the catalog's apps in the save screen's grid and shows the more-apps section. */
public class MoreAppsResponseListener implements Response.Listener<JSONArray> {
    private final SaveActivity activity;

    public MoreAppsResponseListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray apps) {
        // The adapter is stored on the screen and reuses the screen's queue, so icon requests
        // share the queue that fetched the catalog.
        activity.moreappsGridAdapter = new MoreAppsAdapter(activity, apps, activity.queue);
        activity.gridRecycler.setAdapter(activity.moreappsGridAdapter);
        // The section is made visible only after the adapter is set, so it never shows an empty
        // grid.
        activity.moreappslayout.setVisibility(View.VISIBLE);
    }
}
