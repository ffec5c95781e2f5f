package app.context.event;

import android.net.Uri;

/**
 * The engine's provider of walking-while-using-the-phone ("smombie") events; the modules read its
 * rows and listen for changes under this authority.
 */
public abstract class SmombieUris {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.rubin.context.smombie");
}
