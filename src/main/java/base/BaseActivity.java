package base;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/** Screens that ask for a permission, with its rationale first where Android asks for one. */
public class BaseActivity extends AppCompatActivity {

    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // Android answers true here only after the user has denied the permission before. Then a
        // dialog shows the rationale first, and Cancel sends no request at all. The result of
        // either path arrives in onRequestPermissionsResult with requestCode.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
