package com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/** The save screen's request for the app catalog: a JSON array of apps. */
public class MoreAppsRequest extends JsonArrayRequest {

    public MoreAppsRequest(SaveActivity activity, int method, String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
