/*
 * Sets the opt-out flag in the "RateThisApp" preferences. The context is protected so that the
 * rate-now subclass can open the store page with it.
 */
package rate;

import android.content.Context;
import android.content.DialogInterface;

/** "No": the prompt never shows again. */
public class RateNoListener implements DialogInterface.OnClickListener {
    protected final Context context;

    public RateNoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply writes asynchronously, so the flag lands in memory at once and on disk later.
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit().putBoolean("rta_opt_out", true).apply();
    }
}
