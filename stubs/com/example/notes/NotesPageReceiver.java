// Stand-in for a third-party app that offers a page on the lock screen (package com.example.notes, page "today"):
// its meta-data names its page declaration (the raw JSON notes_app_pages, with the FACE_WIDGET permission held), and
// this receiver answers the lock screen's REQUEST_SERVICEBOX_REMOTEVIEWS with a RESPONSE_SERVICEBOX_REMOTEVIEWS that
// carries the page's RemoteViews for the lock screen, the dashboard and the clear cover: its latest note. Its layout
// and raw resource live in stubs/res, built into this app's resource table, so its RemoteViews name this app's
// package. ./run and the tests install it.
package com.example.notes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.samsung.android.app.clockpack.R;

public class NotesPageReceiver extends BroadcastReceiver {
    public static final String PACKAGE = "com.example.notes";
    public static final String META_DATA = "com.samsung.systemui.welvavik.executable";
    public static final String REQUEST = "com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS";

    private String note = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (REQUEST.equals(intent.getAction()) && "today".equals(intent.getStringExtra("pageId"))) {
            respond(context);
        }
    }

    /** The user writes a note: the app sends its page again. */
    public void setNote(Context context, String note) {
        this.note = note;
        respond(context);
    }

    private void respond(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notes_app_page);
        views.setTextViewText(R.id.notes_app_note, note);
        context.sendBroadcast(new Intent("com.samsung.android.intent.action.RESPONSE_SERVICEBOX_REMOTEVIEWS")
                .putExtra("package", PACKAGE).putExtra("pageId", "today").putExtra("show", true)
                .putExtra("origin", views).putExtra("aod", views).putExtra("clear_cover", views));
    }
}
