package rate;

import android.content.Context;
import android.content.DialogInterface;

/** "Later": the install date and the launch count start over, so the prompt waits again. */
public class RateCancelButtonListener implements DialogInterface.OnClickListener {
    private final Context context;

    public RateCancelButtonListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit().remove("rta_install_date").remove("rta_launch_times").apply();
    }
}
