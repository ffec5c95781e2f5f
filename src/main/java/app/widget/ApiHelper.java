/*
 * Static forwarders for platform calls that build content info, register receive-content types,
 * create edge effects and read package properties. Each one passes its arguments straight to a
 * single platform call.
 */
package app.widget;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EdgeEffect;

public abstract class ApiHelper {
    public static ContentInfo.Builder newContentInfoBuilder(final ClipData clipData, final int n) {
        return new ContentInfo.Builder(clipData, n);
    }

    public static void doNothing() {
    }

    public static void setFlags(final ContentInfo.Builder builder, final int n) {
        builder.setFlags(n);
    }

    /**
     * Registers the given MIME types on the view with a null listener.
     */
    public static void setOnReceiveContentListener(final View view, final String[] array) {
        view.setOnReceiveContentListener(array, null);
    }

    public static void setLinkUri(final ContentInfo.Builder builder, final Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setExtras(final ContentInfo.Builder builder, final Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Builds the edge effect from XML attributes, for callers that hold an AttributeSet.
     */
    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
        return new EdgeEffect(context, attrs);
    }

    /**
     * Reads the package's watch face format version property. A missing package or property
     * surfaces as the declared NameNotFoundException.
     */
    public static PackageManager.Property getWatchFormatVersion(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getProperty("com.google.wear.watchface.format.version", packageName);
    }
}
