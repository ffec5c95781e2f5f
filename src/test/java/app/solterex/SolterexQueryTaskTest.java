/*
 * Expects the status read through e_2 to be "no_provider" before the sticker provider is
 * registered. It then registers Robolectric's copy of the provider and inserts a "ready" status
 * and one AOD pack image. It expects the status call and SolterexQueryTask to read both back.
 */
package app.solterex;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.bitstrips.imoji.provider.ImojiProvider;
import com.bumptech.glide.e_2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The avatar-sticker app's provider as the app reads it: its status, and the images of its AOD pack. */
@RunWith(RobolectricTestRunner.class)
public class SolterexQueryTaskTest {

    @Test
    public void readsTheStatusAndTheAodPackOfTheInstalledApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("no_provider", e_2.getSolterexStatus(context));

        // Only from here on does the resolver find a provider for this authority.
        Robolectric.setupContentProvider(ImojiProvider.class, ImojiProvider.AUTHORITY);
        ContentValues status = new ContentValues();
        status.put("status", "ready");
        context.getContentResolver().insert(Uri.parse("content://com.bitstrips.imoji.provider/status"), status);
        ContentValues image = new ContentValues();
        image.put("uri", "content://com.bitstrips.imoji.provider/image/7");
        context.getContentResolver().insert(Uri.parse("content://com.bitstrips.imoji.provider/pack/aod"), image);

        assertEquals("ready", e_2.getSolterexStatus(context));
        // The returned URI is the inserted image URI with size=normal and image_format=webp query
        // parameters added.
        assertEquals(Arrays.asList(Uri.parse("content://com.bitstrips.imoji.provider/image/7?size=normal&image_format=webp")),
                new SolterexQueryTask(context, 1).call());
    }
}
