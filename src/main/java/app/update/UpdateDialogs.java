/*
 * UpdateChecker subtype holding a static instance and its current alert and progress dialogs.
 */
package app.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;

public final class UpdateDialogs
        extends UpdateChecker {

    public static UpdateDialogs instance;
    public AlertDialog alertDialog;
    public ProgressDialog progressDialog;
}
