/*
 * Binds a JSON array of app entries to grid cells. Each cell gets the entry's name, an icon
 * fetched through the shared Volley queue, and a click that opens a store page built from the
 * entry's package. The response listener builds the adapter once the catalog arrives. The adapter
 * reads the array by position and never changes it.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.syreno.birthdaycollagemaker.happybirthdaycard.cardmakerwithphoto.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;

/**
 * The catalog's apps, each with its name and icon (an icon address may be relative to the
 * catalog's); a tap opens the app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppHolder> {
    private final Context context;
    private final JSONArray apps;
    /**
     * The caller owns this queue; each bind adds one icon request to it.
     */
    private final RequestQueue iconQueue;

    public MoreAppsAdapter(Context context, JSONArray apps, RequestQueue iconQueue) {
        this.context = context;
        this.apps = apps;
        this.iconQueue = iconQueue;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_moreapps, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppHolder holder, int position) {
        // The position indexes straight into the array, and it stays in range because getItemCount
        // returns the array's length.
        final JSONObject app = apps.optJSONObject(position);
        holder.name.setText(app.optString("name"));
        // The icon address is resolved against the catalog's URL, so a catalog at
        // .../apps/list.json with icon "icons/a.png" gives .../apps/icons/a.png, while an absolute
        // icon address stays as it is.
        String iconUrl = URI.create(context.getString(R.string.moreapps_url)).resolve(app.optString("icon")).toString();
        // Passing 0, 0 as the maximum width and height asks Volley for the bitmap at full size.
        // The null error listener leaves the icon view as it was when a fetch fails.
        iconQueue.add(new ImageRequest(iconUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap icon) {
                holder.icon.setImageBitmap(icon);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, null));
        // The listener captures this entry, so a recycled holder gets a new listener for its new
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry's "package" value is appended as the store page's id; if it is
                // missing, optString gives an empty id.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.optString("package"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.length();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivicon);
            name = itemView.findViewById(R.id.tvname);
        }
    }
}
