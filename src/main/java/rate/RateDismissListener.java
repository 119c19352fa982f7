/*
 * Makes cancelling the rating dialog behave exactly like its Later button: the parent's click
 * handler clears the install date and launch count.
 */
package rate;

import android.content.Context;
import android.content.DialogInterface;

/** A dismissed prompt counts as "Later". */
public class RateDismissListener extends RateCancelButtonListener implements DialogInterface.OnCancelListener {

    public RateDismissListener(Context context) {
        super(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The which value is passed along, but the parent's handler ignores it.
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
