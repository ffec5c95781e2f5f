/*
 * Loads the stored thumbnail of a media item as an InputStream for Glide. loadData asks the opener
 * for a cursor, takes the first column of its first row as a file path and checks that the file
 * exists. It then opens the file through the content resolver and hands the stream to the
 * callback. Any IOException or SecurityException goes to onLoadFailed instead. cleanup closes the
 * stream that loadData kept, and cancel does nothing.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Streams the stored thumbnail of a media item; an item without a thumbnail file fails the load.
 */
public final class ThumbnailFetcher implements DataFetcher<InputStream> {
    public final Uri uri;
    public final ThumbnailOpener opener;
    public final ContentResolver contentResolver;
    public InputStream inputStream;

    public ThumbnailFetcher(Uri uri, ThumbnailOpener opener, ContentResolver contentResolver) {
        this.uri = uri;
        this.opener = opener;
        this.contentResolver = contentResolver;
    }

    public static ThumbnailFetcher build(Context context, Uri uri, ThumbnailOpener opener) {
        return new ThumbnailFetcher(uri, opener, context.getContentResolver());
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            String path = null;
            // A null or empty cursor leaves path null, which fails the load further down.
            Cursor cursor = opener.query(uri);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                } finally {
                    // The finally block closes the cursor even when getString throws.
                    cursor.close();
                }
            }
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                throw new FileNotFoundException("No thumbnail for " + uri);
            }
            inputStream = contentResolver.openInputStream(Uri.fromFile(new File(path)));
            callback.onDataReady(inputStream);
        } catch (IOException | SecurityException e) {
            // A SecurityException is wrapped because onLoadFailed is given an IOException here.
            callback.onLoadFailed(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    @Override
    public void cleanup() {
        // The stream stays null when the load failed before it was opened.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
