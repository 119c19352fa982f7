package rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Rate now": opens the app's store page, and the prompt never shows again. */
public class RateOkListener extends RateNoListener {

    public RateOkListener(Context context) {
        super(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        context.startActivity(intent);
        super.onClick(dialog, which);
    }
}
