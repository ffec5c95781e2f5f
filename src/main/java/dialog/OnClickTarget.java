package dialog;

import android.content.DialogInterface;

/**
 * Dialog click target of app.update.ClickListener's other kinds: the clicked item index is stored
 * in which before onClick runs.
 */
public abstract class OnClickTarget implements DialogInterface.OnClickListener {
    public int which;
}
