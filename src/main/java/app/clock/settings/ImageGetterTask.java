/*
 * Loads an image picked for the BridaVel clock in the background and hands it to the container's
 * BridaVelView. onPreExecute shows a loading spinner. doInBackground decides whether the source is
 * a still image or a custom GIF and writes that result into the container's mImageType and
 * gifImageFileUri, then decodes a thumbnail. onPostExecute reads those same container fields: it
 * gives the view either the GIF uri or the bitmap, switches editing on when the view has content,
 * and updates the apply button. A null bitmap from any failure ends with a failure toast instead.
 */
package app.clock.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.os.AsyncTask;

import app.solterex.SolterexImageType;
import app.talrivio.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.widget.clock.BridaVelView;

import java.io.FileInputStream;
import java.io.InputStream;

public final class ImageGetterTask extends AsyncTask {
    public final BridaVelSettingsContainer settingsContainer;
    public final Context context;
    /**
     * Set from the first task parameter, and reset to null when loading throws.
     */
    public Uri sourceUri = null;

    public ImageGetterTask(BridaVelSettingsContainer container, Context context) {
        this.settingsContainer = container;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object... params) {
        Bitmap decodeFile = null;
        // The first parameter must be a Uri; any other type fails the cast outside the try block
        // below.
        this.sourceUri = (Uri) params[0];
        ClockLog.logWithLevel("AODBridaVelSettingsContainer", "mImageGetterAsyncTask mSourceUri = " + this.sourceUri, LogLevel.IMPORTANT);
        Uri uri = this.sourceUri;
        // A null uri, or one without a scheme, skips all work and returns null, which leads to the
        // failure toast.
        if (uri != null && uri.getScheme() != null) {
            try {
                // The sticker flag from the container's settings is passed along to the GIF check.
                boolean isGif = CommonUtils.isGifUri(this.context, this.sourceUri, "type_sticker".equals(this.settingsContainer.settings.stickerType));
                // A Solterex image type is kept as is. Only other types are reclassified here.
                if (!this.settingsContainer.mImageType.equals(SolterexImageType.IMAGE_SOLTEREX_TYPE)) {
                    // For avatar sticker GIFs the stream is decoded as a Movie to confirm the
                    // file. If the stream opens but cannot be decoded, the file is treated as a
                    // still image; if no stream is returned, isGif stays true.
                    if (isGif && this.sourceUri.toString().contains("avatarsticker")) {
                        InputStream inputStream;
                        Uri uri2 = this.sourceUri;
                        // Content uris are opened through the ContentResolver; any other scheme is
                        // read as a file path.
                        if (ContentResolver.SCHEME_CONTENT.equals(uri2.getScheme())) {
                            inputStream = this.context.getContentResolver().openInputStream(uri2);
                        } else {
                            inputStream = new FileInputStream(uri2.getPath());
                        }
                        try {
                            if (!(inputStream == null || Movie.decodeStream(inputStream) != null)) {
                                isGif = false;
                            }
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }
                    if (isGif) {
                        // A GIF coming from the gallery picker uri is stored as a still image with
                        // no GIF uri, so only its thumbnail is shown.
                        if (this.sourceUri.toString().contains("content://secmedia/gallery/picker")) {
                            ClockLog.logWithLevel("AODBridaVelSettingsContainer", "cloud image uri = " + this.sourceUri, LogLevel.IMPORTANT);
                            this.settingsContainer.mImageType = SolterexImageType.IMAGE_STILL_IMAGE_TYPE;
                            this.settingsContainer.gifImageFileUri = null;
                        } else {
                            this.settingsContainer.mImageType = SolterexImageType.IMAGE_GIF_CUSTOM_TYPE;
                            this.settingsContainer.gifImageFileUri = this.sourceUri;
                        }
                    } else {
                        this.settingsContainer.mImageType = SolterexImageType.IMAGE_STILL_IMAGE_TYPE;
                    }
                }
                ClockLog.logWithLevel("AODBridaVelSettingsContainer", "SourceUri = " + this.sourceUri + " isGif = " + isGif + " ContentType = " + this.settingsContainer.mImageType, LogLevel.IMPORTANT);
                // A thumbnail is decoded for every type, including GIFs, and its result also
                // serves as the success signal in onPostExecute.
                decodeFile = CommonUtils.getImageThumbnail(this.context, this.sourceUri);
            } catch (Exception e) {
                ClockLog.logWithLevel("AODBridaVelSettingsContainer", "imageGetterAsyncTask exception : " + e, LogLevel.IMPORTANT);
                this.sourceUri = null;
            }
        }
        return decodeFile;
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before the background work; without a view, no spinner is shown.
        BridaVelView bridaVelView = this.settingsContainer.bridaVelView;
        if (bridaVelView != null) {
            bridaVelView.showImageLoadingProgressBar();
        }
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute(Object bitmap) {
        Bitmap result = (Bitmap) bitmap;
        BridaVelView awtiv = this.settingsContainer.bridaVelView;
        // With no view, nothing is updated, and the spinner is not hidden by this task.
        if (awtiv == null) {
            ClockLog.logError("AODBridaVelSettingsContainer", "onPostExecute: clock view is null");
            return;
        }
        awtiv.hideImageLoadingProgressBar();
        if (result == null) {
            android.widget.Toast.makeText(this.context, R.string.image_loading_failed, android.widget.Toast.LENGTH_SHORT).show();
            ClockLog.logWithLevel("AODBridaVelSettingsContainer", "onPostExecute bitmap is null", LogLevel.IMPORTANT);
        } else {
            // For a custom GIF the view gets the stored GIF uri, and the decoded bitmap only
            // confirms that loading worked.
            if (this.settingsContainer.mImageType.equals(SolterexImageType.IMAGE_GIF_CUSTOM_TYPE)) {
                ClockLog.logWithLevel("AODBridaVelSettingsContainer", "GIFImageFileUri = " + this.settingsContainer.gifImageFileUri + " /  uri = " + this.sourceUri, LogLevel.IMPORTANT);
                awtiv.updateGifUri(this.settingsContainer.gifImageFileUri);
            } else {
                awtiv.updateBitmapImage(result);
            }
            // If the view still reports empty content, it goes back to the add-image view;
            // otherwise it shows the frame guideline, becomes editable and the container is marked
            // as updated.
            if (awtiv.isEmptyContent()) {
                awtiv.showImageAddingView();
            } else {
                awtiv.showImageFrameGuideline();
                awtiv.setEditableMode(true);
                this.settingsContainer.isUpdatedContent = true;
            }
            // The apply button state is checked after isUpdatedContent may have been set, so a new
            // image can enable it.
            this.settingsContainer.updateApplyButtonState();
        }
        super.onPostExecute(result);
    }
}
