package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The mini thumbnail of a media store image, by the image id at the end of its uri.
 */
public final class ImageThumbnailOpener implements ThumbnailOpener {
    public final ContentResolver contentResolver;

    public ImageThumbnailOpener(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public Cursor query(Uri uri) {
        return contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Thumbnails.DATA},
                MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND
                        + " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                new String[] {uri.getLastPathSegment()}, null);
    }
}
