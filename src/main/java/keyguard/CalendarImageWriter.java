package keyguard;

import android.content.ContentProvider;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import app.util.ClockLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the calendar image into the pipe that the provider hands out, as a PNG. A null image
 * leaves the pipe empty.
 */
public final class CalendarImageWriter implements ContentProvider.PipeDataWriter<Bitmap> {
    @Override
    public void writeDataToPipe(ParcelFileDescriptor output, Uri uri, String mimeType, Bundle opts, Bitmap image) {
        try (FileOutputStream out = new FileOutputStream(output.getFileDescriptor())) {
            if (image != null) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            ClockLog.logWarn("CalendarImageWriter", "writeDataToPipe: " + e.getMessage());
        }
    }
}
