package app.thumbnail;

import android.database.Cursor;
import android.net.Uri;

/**
 * Finds the stored thumbnail of one media item: a cursor whose first column is the thumbnail's file path.
 */
public interface ThumbnailOpener {
    Cursor query(Uri uri);
}
