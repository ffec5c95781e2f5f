package task;

import android.content.Context;
import android.os.AsyncTask;

import app.update.UpdateChecker;

/**
 * Runs one update check of the About screen off the main thread. The request goes through
 * UpdateChecker.requestCheck; its answer reaches the checker's handler. Without a context
 * (executeCheck has then already reported status 3) nothing is requested.
 */
public final class CheckTask extends AsyncTask<Void, Void, Void> {
    public final UpdateChecker checker;
    public final Context context;

    public CheckTask(UpdateChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (context != null && !isCancelled()) {
            UpdateChecker.requestCheck(checker, context);
        }
        return null;
    }
}
