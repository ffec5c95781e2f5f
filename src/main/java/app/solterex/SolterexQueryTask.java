/*
 * Queries a content provider on whatever thread runs this Callable, and kind chooses the query.
 * Kind 0 reads the status column of the provider's status path and returns it as a String, or
 * "no_provider" when the resolver returns no cursor. Any other kind collects each row's uri from
 * the pack/aod path into a list of Uri. Both branches time the query and log the duration. An
 * SQLException is logged instead of thrown, which leaves null or the rows gathered so far.
 */
package app.solterex;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.SystemClock;

import app.util.ClockLog;
import app.util.LogLevel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SolterexQueryTask implements Callable {
    public final Context context;
    public final int kind;

    public SolterexQueryTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                // elapsedRealtime is monotonic, so the logged time is unaffected by wall-clock
                // changes.
                long startTime = SystemClock.elapsedRealtime();
                String result = null;
                // Try-with-resources closes the cursor even when reading throws; the resolver
                // returns a null cursor when it cannot reach the provider.
                try (Cursor cursor = context.getContentResolver().query(new Uri.Builder().scheme("content").authority("com.bitstrips.imoji.provider").appendPath("status").build(), (String[]) null, (String) null, (String[]) null, (String) null)) {
                    if (cursor != null) {
                        // Only the first row is read.
                        cursor.moveToNext();
                        result = cursor.getString(cursor.getColumnIndex("status"));
                    } else {
                        result = "no_provider";
                    }
                } catch (SQLException e) {
                    ClockLog.logError("SolterexUtils", "getSolterexStatus = " + e);
                }
                long endTime = SystemClock.elapsedRealtime();
                ClockLog.logDebugAt("SolterexUtils", "getSolterexStatus : result = " + result + ", performance time = " + (endTime - startTime) + "ms", LogLevel.IMPORTANT);
                return result;
            default:
                long startTime2 = SystemClock.elapsedRealtime();
                ArrayList<Uri> list = new ArrayList<>();
                try {
                    // Same authority as the status query, with path segments pack and aod.
                    Cursor cursor = context.getContentResolver().query(new Uri.Builder().scheme("content").authority("com.bitstrips.imoji.provider").appendPath("pack").appendPath("aod").build(), (String[]) null, (String) null, (String[]) null, (String) null);
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                list.add(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("uri"))).buildUpon().appendQueryParameter("size", "normal").appendQueryParameter("image_format", "webp").build());
                            }
                        } catch (Throwable e2) {
                            try {
                                cursor.close();
                            } catch (Throwable e3) {
                                e2.addSuppressed(e3);
                            }
                            throw e2;
                        }
                    }
                    // Closes the cursor on the normal path once every row has been read.
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (SQLException e4) {
                    ClockLog.logError("SolterexUtils", "getAODPackUriList = " + e4);
                }
                long endTime2 = SystemClock.elapsedRealtime();
                ClockLog.logDebugAt("SolterexUtils", "getAODPackUriList : performance time = " + (endTime2 - startTime2) + "ms", LogLevel.IMPORTANT);
                return list;
        }
    }
}
