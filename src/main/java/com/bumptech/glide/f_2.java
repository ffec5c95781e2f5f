/*
 * Groups static helpers for diagnostic logging, themed attribute reading, bitmap effects on
 * drawables and TextViews, lookups in another package's resources, alarm countdown text, emoji
 * font lookup, RecyclerView scrollbar math and coroutine cancellation, plus an instance subscribe
 * template. The log methods share the static logger and logSource: until initLogger() sets them,
 * messages go out under the bare tag. For text gradients, data flows from getTextBounds() through
 * createTextGradientInfo() and computeGradientLength() into a LinearGradient set on each view's
 * paint. For shadows, drawableToBitmap() feeds setShadowedImage(). subscribe() validates the
 * observer, then hands off to subscribeActual(), which subclasses override.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.core.os.BuildCompat;
import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;



import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;
import com.samsung.android.uniform.widget.analogclock.OffsetPoint;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import diagmon.DiagMonLogger;

import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.UnsafeLazyImpl;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;


import markup.TextNode;


import org.xmlpull.v1.XmlPullParser;

import rotation.ArcDirection;

import scene.SceneContext;

import util.StringUtils;

import app.res.AttrIds;

import app.clock.ext.ThemeResources;

import app.component.ServiceFactory;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ScreenPosition;

public abstract class f_2 {
    /** Source handed to the diagnostic logger before each message. */
    public static String logSource = "";
    /** Diagnostic logger, created by {@link #initLogger(Context, String)}. */
    public static DiagMonLogger logger;
    public static final ServiceFactory welvaVikControllerFactory = new ServiceFactory(10);
    public static final symbols.NullMarker REMOVED_TASK = new symbols.NullMarker("REMOVED_TASK");
    public static final symbols.NullMarker CLOSED_EMPTY = new symbols.NullMarker("CLOSED_EMPTY");
    public static final symbols.NullMarker NO_DECISION = new symbols.NullMarker("NO_DECISION");
    public static final ServiceFactory appWidgetReflectorFactory = new ServiceFactory(3);

    public f_2() {}

    /**
     * The int argument is not used; this builds the same empty state as the no-argument
     * constructor.
     */
    public f_2(int ignored) {}

    public static String getString(TypedArray array, int index, int fallbackIndex) {
        // A missing value at the first index falls back to the second index; if both are missing
        // the result is null.
        String string = array.getString(index);
        return string == null ? array.getString(fallbackIndex) : string;
    }

    /**
     * Returns the start angle and the signed sweep that end exactly at "to". The start is derived
     * as to - sweep. Example (clockwise, from 350, to 10): delta = -340 % 360 = -340, so sweep =
     * 20 and start = -10. Example (counter-clockwise, from 10, to 350): delta = 340, so sweep =
     * -20 and start = 370.
     */
    public static OffsetPoint arcStartAndSweep(float from, float to, ArcDirection arcDirection) {
        float sweep = 360.0F;
        // Java's % keeps the sign of the dividend, so delta lies in (-360, 360) and can be
        // negative. The direction cases rely on that sign.
        float delta = (to - from) % 360.0F;
        switch (arcDirection) {
            case CLOCKWISE:
                if (delta < 0.0F) {
                    sweep = 360.0F + delta;
                    break;
                }
                // different angles a whole number of turns apart sweep a full circle
                if (delta == 0.0F && from != to) {
                    break;
                }
                sweep = delta;
                break;
            case COUNTER_CLOCKWISE:
                if (delta > 0.0F) {
                    sweep = delta - 360.0F;
                    break;
                }
                if (delta == 0.0F && from != to) {
                    sweep = -360.0F;
                    break;
                }
                sweep = delta;
                break;
            // Any other direction uses the raw remainder, so the sweep may be positive or
            // negative.
            default:
                sweep = delta;
                break;
        }
        return new OffsetPoint(to - sweep, sweep);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        // Only attributes in the Android namespace count. Same-named attributes in other
        // namespaces are ignored.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * Before initLogger() has created the logger, messages go out under the bare tag. After that, the
     * logger's b is appended to the tag. Any exception falls back to an error log.
     */
    public static void logInfo(String msg) {
        DiagMonLogger diagnosticLogger = f_2.logger;
        if (diagnosticLogger == null) {
            Log.i("DIAGMON_SDK", msg);
            return;
        }
        String source = logSource;
        try {
            // setSource runs before every message because logSource is a shared static and can
            // differ from what the logger last held.
            diagnosticLogger.setSource(source);
            Log.i("DIAGMON_SDK" + diagnosticLogger.tagSuffix, msg);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
    }

    /**
     * Only the first call with a non-null context and a non-empty source takes effect; later calls
     * are ignored. The context is only checked, never kept.
     */
    public static void initLogger(Context context, String str) {
        try {
            if (logger == null && context != null && !TextUtils.isEmpty(str)) {
                logSource = str;
                logger = new DiagMonLogger();
            }
        } catch (Exception e3) {
            Log.e("DIAGMON_SDK", e3.getMessage());
        }
    }

    /**
     * Reads a boolean resource by name from a fixed external package. A missing package, a missing
     * resource or any lookup failure is logged and gives false. The result is always logged.
     */
    public static boolean isCoverThemeBridaVelEnabled(final Context context) {
        String n2 = "com.samsung.android.app.aodservice";
        final String s3 = "CoverOverlayResourceUtils";
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        boolean boolean1 = false;
        try {
            final Resources resourcesForApplication = packageManager.getResourcesForApplication(n2);
            boolean1 = resourcesForApplication.getBoolean(resourcesForApplication.getIdentifier("cover_theme_use_image_clock", "bool", n2));
        } catch (Exception ex) {
            ClockLog.logError(s3, "isCoverThemeBridaVelEnabled: " + ex.getCause());
        }
        ClockLog.logWithLevel(s3, StringUtils.concat("isCoverThemeBridaVelEnabled: ", boolean1), LogLevel.IMPORTANT);
        return boolean1;
    }

    /**
     * Passes only if every name resolves in the external package to a BitmapDrawable whose bitmap
     * has neither dimension equal to 1. The first failing name is logged and returns false at
     * once. An empty array gives true because the loop never runs. A null context or null array
     * gives false.
     */
    public static boolean isDigitArrayOverlaid(Context context, String[] resList) {
        String tag = "CoverOverlayResourceUtils";
        if (context != null && resList != null) {
            final int length = resList.length;
            for (int i = 0; i < length; ++i) {
                final String str = resList[i];
                String errStr;
                if (TextUtils.isEmpty(str)) {
                    errStr = "isDigitArrayOverlaid: resName is empty";
                } else {
                    final Drawable overlayDrawable = getCoverOverlayDrawable(context, str);
                    if (overlayDrawable == null) {
                        errStr = "isDigitArrayOverlaid: drawable is null";
                    } else if (!(overlayDrawable instanceof BitmapDrawable)) {
                        StringBuilder builder = new StringBuilder("isDigitArrayOverlaid: ");
                        builder.append(str);
                        builder.append(" is not bitmap drawable");
                        errStr = builder.toString();
                    } else {
                        final Bitmap bitmap = ((BitmapDrawable) overlayDrawable).getBitmap();
                        // A 1-pixel width or height is read as a placeholder, so that name fails.
                        if (bitmap.getWidth() != 1 && bitmap.getHeight() != 1) {
                            continue;
                        } else {
                            StringBuilder builder2 = new StringBuilder("isDigitArrayOverlaid: digitDrawable = ");
                            builder2.append(bitmap.getHeight());
                            builder2.append(" * ");
                            builder2.append(bitmap.getWidth());
                            errStr = builder2.toString();
                        }
                    }
                }
                ClockLog.logError(tag, errStr);
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isFromSource(MotionEvent motionEvent, int i) {
        // Every bit of i must be present in the event's source. A mask that shares only some of
        // its bits gives false.
        return (motionEvent.getSource() & i) == i;
    }

    /**
     * Checks both digit lists, one per flag value, and logs both results. Either list being fully
     * overlaid is enough for true.
     */
    public static boolean isImageDigitOverlaid(final Context context, final ThemeResources themeResources) {
        final boolean wc = isDigitArrayOverlaid(context, themeResources.getDigitList(false));
        final boolean bc = isDigitArrayOverlaid(context, themeResources.getDigitList(true));
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("isImageDigitOverlaid: wc = ");
        sb2.append(wc);
        sb2.append(", bc = ");
        sb2.append(bc);
        ClockLog.logWithLevel("CoverOverlayResourceUtils", sb2.toString(), LogLevel.IMPORTANT);
        return wc || bc;
    }

    /**
     * Maps each thread-safety mode to a Lazy. SYNCHRONIZED uses the default lazy, which locks.
     * PUBLICATION lets several threads run the initializer and keeps the first published value.
     * NONE uses no locking, so it is only for single-thread use.
     */
    public static final Lazy lazy(LazyThreadSafetyMode mode, kotlin.jvm.functions.Function0 initializer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initializer, "initializer");
        Lazy lazy;
        switch (mode) {
            case SYNCHRONIZED:
                lazy = LazyKt.lazy(initializer);
                break;
            case PUBLICATION:
                lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
                break;
            case NONE:
                lazy = new UnsafeLazyImpl(initializer);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return lazy;
    }

    /**
     * Because f5 is not clamped, values outside 0..1 extrapolate. Example: lerp(10, 20, 1.5) = 25.
     */
    public static float lerp(float f3, float f4, float f5) {
        // This is linear interpolation, and f5 is not clamped. Example: lerp(10, 20, 0.25) = 12.5.
        return (f4 * f5) + (f3 * (1.0f - f5));
    }

    /**
     * Builds a ShadowStyle from the style's attributes. Index 0 is the color, 1 is dx, 2 is dy and
     * 3 is the radius, following the order of the attribute array. Any attribute the style lacks
     * stays 0.
     */
    public static ShadowStyle getShadowStyle(Context context, int styleRes) {
        ShadowStyle style = new ShadowStyle();
        TypedArray array = context.obtainStyledAttributes(styleRes, AttrIds.ATTRS_01010161);
        try {
            style.shadowRadius = array.getFloat(3, 0.0F);
            style.shadowDx = array.getFloat(1, 0.0F);
            style.shadowDy = array.getFloat(2, 0.0F);
            style.shadowColor = array.getInt(0, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            array.recycle();
        }
        return style;
    }

    /**
     * Without a theme, attributes are resolved without theme references. With one, they are
     * resolved with no default style attribute or resource.
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Returns the pull distance the effect consumed. On the older path onPull() is called and the
     * whole requested delta f3 is reported as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float f3, float f4) {
        if (Build.VERSION.SDK_INT >= 31 && BuildCompat.isAtLeastR()) {
            return edgeEffect.onPullDistance(f3, f4);
        }
        edgeEffect.onPull(f3, f4);

        return f3;
    }

    /**
     * Walks the font's table directory to find the "meta" table, then scans its data maps for an
     * emoji entry and wraps that entry as a flatbuffer MetadataList. Offsets are treated as
     * absolute from the buffer's current position. Any layout that yields no such entry throws
     * IOException.
     */
    public static MetadataList readEmojiMetadata(final MappedByteBuffer mappedByteBuffer) throws IOException {
        final ByteBuffer duplicate = mappedByteBuffer.duplicate();
        int entry = 0;
        // The directory is read straight from the duplicate: skips move its position, and the
        // offsets are unsigned 32-bit values.
        final ByteBuffer buffer = duplicate;
        // Skips the 4-byte version field before the 16-bit table count.
        skip(buffer, 4);
        final int tableCount = buffer.getShort() & 0xFFFF;
        // More than 100 tables is rejected as malformed rather than scanned.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips the three 16-bit search fields that follow the count.
        skip(buffer, 6);
        int table = 0;
        long metaOffset;
        while (true) {
            if (table >= tableCount) {
                metaOffset = -1L;
                break;
            }
            final int tag = buffer.getInt();
            // Each directory record is 16 bytes: a tag, a checksum (skipped), an offset and a
            // length (skipped).
            skip(buffer, 4);
            metaOffset = buffer.getInt() & 0xFFFFFFFFL;
            skip(buffer, 4);
            // "meta" table
            if (1835365473 == tag) {
                break;
            }
            table++;
        }
        if (metaOffset != -1L) {
            // Moves forward to the meta table's offset, measured from the buffer start.
            skip(buffer, (int) (metaOffset - buffer.position()));
            // Skips the three 32-bit header fields before the count of data maps.
            skip(buffer, 12);
            final long entryCount = buffer.getInt() & 0xFFFFFFFFL;
            while (entry < entryCount) {
                final int tag = buffer.getInt();
                final long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
                // The data length is read only to advance to the next 12-byte map record.
                buffer.getInt();
                // "Emji" or "emji" entry
                if (1164798569 != tag && 1701669481 != tag) {
                    entry++;
                    continue;
                }
                ((Buffer) duplicate).position((int) (dataOffset + metaOffset));
                final MetadataList emojiMetadata = new MetadataList();
                duplicate.order(ByteOrder.LITTLE_ENDIAN);
                // The root sits at the offset stored at the entry start, measured from that start;
                // the list table is read from there.
                final int rootOffset = duplicate.getInt(duplicate.position());
                final int position = duplicate.position() + rootOffset;
                emojiMetadata.__init(position, duplicate);
                return emojiMetadata;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    private static void skip(ByteBuffer buffer, int count) {
        ((Buffer) buffer).position(buffer.position() + count);
    }

    public static final Object unboxState(Object state) {
        // Values wrapped in an incomplete-state box are unwrapped. All other values pass
        // through unchanged.
        return kotlinx.coroutines.JobSupportKt.unboxState(state);
    }

    /**
     * j4 is the time left in milliseconds and j3 is the target time in epoch milliseconds, used
     * only for the day count. Up to one minute left shows the "soon" string. At least a day left
     * counts days from the next local midnight. Anything in between shows hours and minutes, with
     * minutes rounded up.
     */
    public static void setAlarmRemainingText(Context context, TextView textView, long j3, long j4) {
        if (textView == null) {
            return;
        }
        int i;
        if (j4 > 60000L) {
            String string;
            if (j4 >= 86400000L) {
                // Calendar fields 5, 11, 12, 13 and 14 are day-of-month, hour-of-day, minute,
                // second and millisecond, so this yields the start of tomorrow.
                Calendar instance = Calendar.getInstance();
                instance.add(5, 1);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                instance.set(14, 0);
                long sinceTomorrow = j3 - instance.getTimeInMillis();
                // Example: a target 32 hours after tomorrow's midnight gives toDays = 1, so the
                // text shows 2 days.
                int days = (int) TimeUnit.MILLISECONDS.toDays(sinceTomorrow) + 1;
                string = context.getResources().getQuantityString(R.plurals.welvavik_alarm_in_day, days, Integer.valueOf(days));
                textView.setText(string);
                return;
            }
            TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
            int hours = (int) timeUnit2.toHours(j4);
            // Adding 1 rounds the remainder up. Example: 119.5 minutes gives hours = 1 and minutes
            // = 59 + 1 = 60. That rolls over to 2 hours and 0 minutes, which uses the plain hour
            // plural.
            int minutes = (int) timeUnit2.toMinutes(j4 - TimeUnit.HOURS.toMillis(hours)) + 1;
            if (minutes == 60) {
                hours++;
                minutes = 0;
            }
            if (hours == 0) {
                string = context.getResources().getQuantityString(R.plurals.welvavik_alarm_in_minute, minutes, Integer.valueOf(minutes));
                textView.setText(string);
                return;
            }
            if (minutes == 0) {
                string = context.getResources().getQuantityString(R.plurals.welvavik_alarm_in_hour, hours, Integer.valueOf(hours));
                textView.setText(string);
                return;
            }
            if (hours != 1) {
                string = minutes == 1
                        ? context.getString(R.string.welvavik_alarm_in_hours_and_one_minute_format, Integer.valueOf(hours))
                        : context.getString(R.string.welvavik_alarm_in_hours_and_minutes_format, Integer.valueOf(hours), Integer.valueOf(minutes));
                textView.setText(string);
                return;
            }
            if (minutes != 1) {
                string = context.getString(R.string.welvavik_alarm_in_one_hour_and_minutes_format, Integer.valueOf(minutes));
                textView.setText(string);
                return;
            }
            // Only the one-hour, one-minute case reaches here, and it shares the final setText
            // with the "soon" branch.
            i = R.string.welvavik_alarm_in_one_hour_and_one_minute_format;
        } else {
            i = R.string.welvavik_alarm_will_go_off_soon;
        }
        textView.setText(i);
    }

    /**
     * Replaces the ImageView's content with the drawable tinted by color i over a blurred, offset
     * shadow. A null style, drawable or view leaves the view untouched. A bitmap that is 1x1 or
     * smaller is shown as is, with no shadow.
     */
    public static void setShadowedImage(int i, ShadowStyle shadowStyle, Drawable drawable, ImageView imageView) {
        if (shadowStyle == null || drawable == null || imageView == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap.getWidth() > 1 || bitmap.getHeight() > 1) {

            int width = (bitmap.getWidth());
            int height = (bitmap.getHeight());

            // A zero radius falls back to 2 so that the blur filter always gets a positive radius.
            float f3 = shadowStyle.shadowRadius == 0.0F ? 2.0f : shadowStyle.shadowRadius;
            float f4 = shadowStyle.shadowDx;
            float f5 = shadowStyle.shadowDy;
            int i5 = shadowStyle.shadowColor;
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            Matrix matrix = new Matrix();
            // Scales the image uniformly into a rectangle shrunk by the shadow offset, centered.
            // Example: 100x100 with dx = dy = 4 fits into 96x96, so the copy shifted by 4 still
            // lies inside the bitmap.
            matrix.setRectToRect(
                    new RectF(0.0F, 0.0F, (width), (height)),
                    new RectF(0.0F, 0.0F, (width) - f4, (height) - f5),
                    Matrix.ScaleToFit.CENTER);
            Matrix matrix2 = new Matrix(matrix);
            matrix2.postTranslate(f4, f5);
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint(1);
            canvas.drawBitmap(bitmap, matrix, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            // SRC_OUT keeps only the parts of the shifted copy not covered by the first draw. The
            // mask therefore holds just the visible shadow edge, not the area behind the image.
            canvas.drawBitmap(bitmap, matrix2, paint);

            // SOLID keeps the mask opaque inside and blurs only outward by the radius.
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(f3, BlurMaskFilter.Blur.SOLID);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(i5);
            paint.setMaskFilter(blurMaskFilter);

            paint.setFilterBitmap(true);

            Paint paint2 = new Paint(1);

            // SRC_ATOP recolors the image's own pixels to color i while keeping its alpha.
            paint2.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP));
            paint2.setFilterBitmap(true);

            Bitmap createBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            canvas2.drawBitmap(createBitmap, (float) 0, (float) 0, paint);
            canvas2.drawBitmap(bitmap, matrix, paint2);

            // Only the temporary mask is recycled. The source bitmap may be the drawable's own
            // bitmap from drawableToBitmap(), so it is left alone.
            createBitmap.recycle();

            bitmap = createBitmap2;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Gives several TextViews one continuous gradient spanning the union of their text bounds. A
     * single view, or a solid palette, falls back to coloring each view on its own. Views that are
     * null, or that have no text or hint, are skipped. A union with zero gradient length changes
     * nothing.
     */
    public static void setLinearGradientTextColors(Context context, float f3, PaletteItem paletteItem, TextView... textViewArr) {
        if (context == null || paletteItem == null) {
            return;
        }
        if (textViewArr.length == 1) {
            setLinearGradientTextColor(context, f3, paletteItem, textViewArr[0]);
            return;
        }
        if (paletteItem.isSolidColor()) {
            for (TextView linearGradientTextColor : textViewArr) {
                setLinearGradientTextColor(context, f3, paletteItem, linearGradientTextColor);
            }
            return;
        }
        ArrayList<Pair<TextView, ScreenPosition>> arrayList = new ArrayList<>();
        int[] colors = paletteItem.getColors();
        float[] positions = paletteItem.getPositions();
        // Rect starts empty, and union() with an empty rect adopts the other rect, so the first
        // view's bounds seed the union.
        Rect rect = new Rect();
        for (TextView textView : textViewArr) {
            if (textView != null) {
                Rect textBounds = getTextBounds(textView);
                if (textBounds != null) {
                    ScreenPosition screenPosition = createTextGradientInfo(textView, textBounds);
                    arrayList.add(new Pair<>(textView, screenPosition));
                    rect.union(screenPosition.bounds);
                }
            }
        }
        double computeGradientLength = computeGradientLength(f3, rect);
        if (computeGradientLength == 0.0) {
            return;
        }
        for (Pair<TextView, ScreenPosition> pair : arrayList) {
            TextView textView2 = pair.first;
            ScreenPosition screenPosition2 = pair.second;
            // Each view gets its own shader instance because each view's local matrix differs.
            Shader linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float) computeGradientLength, colors, positions, Shader.TileMode.CLAMP);
            Paint paint = textView2.getPaint();
            // Opaque white means the paint's alpha does not dim the shader's colors.
            paint.setColor(-1);
            paint.setShader(linearGradient);
            Matrix matrix = new Matrix();
            linearGradient.getLocalMatrix(matrix);
            matrix.postRotate(f3, screenPosition2.x, screenPosition2.y);
            // Shifting by the gap between the union origin and this view's origin lines every view
            // up on the same gradient. Each view shows the slice that falls on its own position.
            matrix.postTranslate((float) (rect.left - screenPosition2.bounds.left), (float) (rect.top - screenPosition2.bounds.top));
            linearGradient.setLocalMatrix(matrix);
            textView2.invalidate();
        }
    }

    /**
     * Single-view form of setLinearGradientTextColors(). A view with no text or hint is logged and left unchanged.
     */
    public static void setLinearGradientTextColor(Context context, float f3, PaletteItem paletteItem, TextView textView) {
        // Silently returns when the context, view or palette is null.
        if (context != null && textView != null && paletteItem != null) {
            Rect textBounds2 = getTextBounds(textView);
            if (textBounds2 == null) {
                ClockLog.logWarn("GraphicUtils", "setLinearGradientTextColor : skipped with null text");
                return;
            }
            ScreenPosition createTextGradientInfo = createTextGradientInfo(textView, textBounds2);
            // Here the length comes from this view's own bounds, unlike the shared union used for
            // several views.
            double computeGradientLength = computeGradientLength(f3, createTextGradientInfo.bounds);
            if (computeGradientLength == 0.0) {
                return;
            }
            int[] colors = paletteItem.getColors();
            float[] positions = paletteItem.getPositions();
            Shader linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float) computeGradientLength, colors, positions, Shader.TileMode.CLAMP);
            Paint paint = textView.getPaint();
            paint.setColor(-1);
            paint.setShader(linearGradient);
            Matrix matrix = new Matrix();
            linearGradient.getLocalMatrix(matrix);
            // Rotates the vertical gradient by f3 degrees around the text bounds' left-top point,
            // as derived in createTextGradientInfo().
            matrix.postRotate(f3, createTextGradientInfo.x, createTextGradientInfo.y);
            linearGradient.setLocalMatrix(matrix);
            textView.invalidate();
        }
    }

    /**
     * Does nothing unless the drawable's elevation overlay is enabled. The setter is called only
     * when the summed value differs, which avoids needless updates.
     */
    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable shapeDrawable) {
        if (shapeDrawable.isElevationOverlayEnabled()) {
            ViewParent viewParent = view.getParent();

            float elevation = 0.0f;
            // sum the elevation of all ancestor views
            for (; viewParent instanceof View; viewParent = viewParent.getParent()) {
                View parentView = (View) viewParent;
                elevation += ViewCompat.getElevation(parentView);
            }
            if (shapeDrawable.getParentAbsoluteElevation() != elevation) {
                shapeDrawable.setParentAbsoluteElevation(elevation);
            }
        }
    }

    /**
     * Calls setText only when the content actually differs. The same reference, or null text over
     * an empty view, is a no-op.
     */
    public static void setTextIfChanged(TextView view, String text) {
        CharSequence itemOrOverlayText = view.getText();

        if (text != itemOrOverlayText && (text != null || itemOrOverlayText.length() != 0)) {
            if ((Object) text instanceof Spanned) {
                if (text.equals(itemOrOverlayText)) {
                    return;
                }
            } else {
                // Compares the text character by character because getText() may return a
                // non-String CharSequence. String.equals() would then report a change even when
                // every character matches.
                boolean changed = true;
                compare: {
                    if ((text == null) == (itemOrOverlayText == null)) {
                        if (text != null) {
                            int length = text.length();
                            if (length == itemOrOverlayText.length()) {
                                for (int i = 0; i < length; ++i) {
                                    if (text.charAt(i) != itemOrOverlayText.charAt(i)) {
                                        break compare;
                                    }
                                }
                                changed = false;
                            }
                        } else {
                            changed = false;
                        }
                    }
                }
                if (!changed) {
                    return;
                }
            }
            view.setText(text);
        }
    }

    /**
     * Uses the same tag and fallback rules as logInfo(), at warning level.
     */
    public static void logWarn(String msg) {
        DiagMonLogger diagnosticLogger = f_2.logger;
        if (diagnosticLogger == null) {
            Log.w("DIAGMON_SDK", msg);
            return;
        }
        String source = logSource;
        try {
            diagnosticLogger.setSource(source);
            Log.w("DIAGMON_SDK" + diagnosticLogger.tagSuffix, msg);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
    }

    /**
     * Returns normally for concrete classes. Interfaces and abstract classes throw
     * UnsupportedOperationException naming the class.
     */
    public static void checkInstantiable(Class cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: ".concat(cls.getName()));
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: ".concat(cls.getName()));
        }
    }

    /**
     * Returns the gradient span needed to cover the rect at angle f3. It takes the diagonal,
     * truncated to an int, times the cosine of the angle between the gradient and the diagonal.
     * Example: a 300x400 rect at f3 = 0 has diagonal 500 at 53.13 degrees. abs = 36.87, and cos
     * gives 0.8, so 400, which is the rect's height. A rect with no positive side returns 0, which
     * callers treat as "skip".
     */
    public static double computeGradientLength(float f3, Rect rect) {
        if (rect.width() <= 0 && rect.height() <= 0) {
            return 0.0;
        }
        int width = rect.width();
        int widthSquared = rect.width() * width;
        int height = rect.height();
        int sqrt = (int) Math.sqrt(rect.height() * height + widthSquared);
        double degrees = Math.toDegrees(Math.atan2(rect.height(), rect.width()));
        if (Math.abs(degrees) > 90.0) {
            degrees = Math.abs(degrees) - 180.0;
        }
        double abs = 90.0 - (Math.abs(degrees) + Math.abs(f3));
        return Math.abs(Math.cos(Math.toRadians(abs < 0.0 ? Math.abs(Math.abs(f3) - degrees) : abs)) * sqrt);
    }

    public static final void cancel(kotlin.coroutines.CoroutineContext coroutineContext, CancellationException cancellationException) {
        // A context without a Job is left alone. A Job that is present is assumed to be a
        // JobSupport.
        Job jobElement = coroutineContext.get(Job.Key);
        if (jobElement != null) {
            JobSupport jobImpl = (JobSupport) jobElement;
            jobImpl.cancel(cancellationException);
        }
    }

    /**
     * Cancels only the direct children, not the job itself. No cause is passed, so each child uses
     * its default cancellation exception.
     */
    public static void cancelChildren(Job job) {
        JobSupport jobImpl = (JobSupport) job;
        Iterator<Job> childIterator = jobImpl.getChildren().iterator();
        while (childIterator.hasNext()) {
            JobSupport jobImpl2 = (JobSupport) childIterator.next();
            jobImpl2.cancel((CancellationException) null);
        }
    }

    /**
     * view is the first visible child and view2 the last. Without z, the extent is the number of
     * visible items. With z, it is the pixel span from view's start to view2's end, capped at the
     * total space. An empty layout or a missing child gives 0.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean z) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1;
        }
        return Math.min(orientation.getTotalSpace(), orientation.getDecoratedEnd(view2) - orientation.getDecoratedStart(view));
    }

    /**
     * Without z, returns the count of items before the first visible one, or after the last one
     * when z2 is true. With z, that count is scaled by the average pixel size of the visible
     * items, and the first child's scroll past the padding is added. Example: positions 10 to 14
     * over 500 px is 100 px per item, and a start 20 px above the padding gives 10 * 100 + 20 =
     * 1020.
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean z, boolean z2) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        int min = Math.min(layoutManager.getPosition(view), layoutManager.getPosition(view2));
        int max = Math.max(layoutManager.getPosition(view), layoutManager.getPosition(view2));
        int itemsBefore = z2 ? Math.max(0, (state.getItemCount() - max) - 1) : Math.max(0, min);
        if (!z) {
            return itemsBefore;
        }
        return Math.round(itemsBefore
                * ((float) Math.abs(orientation.getDecoratedEnd(view2) - orientation.getDecoratedStart(view)) / (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1))
                + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(view)));
    }

    /**
     * Without z, the range is the item count. With z, it is the average visible item size times
     * the item count. Example: 100 px per item and 50 items gives 5000.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean z) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return state.getItemCount();
        }
        return (int) ((float) (orientation.getDecoratedEnd(view2) - orientation.getDecoratedStart(view)) / (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1) * state.getItemCount());
    }

    /**
     * Finds the first content provider for the emoji font action whose app has the system flag,
     * then builds a FontRequest that trusts that provider's signing certificates. Returns null
     * when no provider qualifies or its package cannot be read.
     */
    public static FontRequestEmojiCompatConfig createDefaultEmojiConfig(Context context) {
        FontRequest fontRequest;
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        ProviderInfo providerInfo = null;
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        while (it.hasNext()) {
            ProviderInfo providerInfo2 = it.next().providerInfo;
            if (providerInfo2 != null) {
                ApplicationInfo applicationInfo = providerInfo2.applicationInfo;
                // only providers of system apps
                if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                    providerInfo = providerInfo2;
                    break;
                }
            }
        }
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // Flag 64 requests the package's signatures.
                Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
                ArrayList<byte[]> arrayList = new ArrayList<>();
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                // All signatures go into one certificate set, so the provider must match that
                // whole set.
                List certificates = Collections.singletonList(arrayList);
                fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", certificates);
            } catch (PackageManager.NameNotFoundException e3) {
                // A package that vanishes between the query and this lookup is logged and yields a
                // null result rather than an exception.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e3);
                fontRequest = null;
            }
        } else {
            fontRequest = null;
        }
        return fontRequest != null ? new FontRequestEmojiCompatConfig(context, fontRequest) : null;
    }

    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        // 1 selects the cut corner. Every other value, including 0, selects the rounded one.
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Gives a plain straight edge with no decoration.
     */
    public static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }

    /**
     * Uses the same tag and fallback rules as logInfo(), at debug level.
     */
    public static void logDebug(String msg) {
        DiagMonLogger diagnosticLogger = f_2.logger;
        if (diagnosticLogger == null) {
            Log.d("DIAGMON_SDK", msg);
            return;
        }
        String source = logSource;
        try {
            diagnosticLogger.setSource(source);
            Log.d("DIAGMON_SDK" + diagnosticLogger.tagSuffix, msg);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly, so callers share it with the drawable
     * and must not recycle it. Other drawables are rendered into a new ARGB bitmap at their
     * intrinsic size, or 1x1 when either size is not positive. Rendering overwrites the drawable's
     * bounds.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            ClockLog.logError("GraphicUtils", "drawableToBitmap, drawable is null");
            return null;
        }
        if ((drawable instanceof BitmapDrawable)) {
            Bitmap bitmap2 = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap2 != null) {
                return bitmap2;
            }
        }
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the same tag and fallback rules as logInfo(), at error level.
     */
    public static void logError(String msg) {
        DiagMonLogger diagnosticLogger = f_2.logger;
        if (diagnosticLogger == null) {
            Log.e("DIAGMON_SDK", msg);
            return;
        }
        String source = logSource;
        try {
            diagnosticLogger.setSource(source);
            Log.e("DIAGMON_SDK" + diagnosticLogger.tagSuffix, msg);
        } catch (Exception e) {
            Log.e("DIAGMON_SDK", e.getMessage());
        }
    }

    /**
     * Returns the attribute id i itself, not its value, when the theme resolves it to a resource.
     * Otherwise returns the fallback i2.
     */
    public static int resolvedAttrOr(Context context, int i, int i2) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        if (typedValue.resourceId != 0) {
            return i;
        }
        return i2;
    }

    /**
     * Measures the text, or the hint when the text is empty. Returns null when both are empty.
     * Bounds come from Paint.getTextBounds(), so they are relative to the baseline and top is
     * usually negative.
     */
    public static Rect getTextBounds(TextView textView) {
        CharSequence tView = textView.getText();
        if (TextUtils.isEmpty(tView)) {
            if (TextUtils.isEmpty(textView.getHint())) {
                ClockLog.logWarn("GraphicUtils", "getTextEmpty : skipped with null text");
                tView = null;
            } else {

                tView = textView.getHint();
            }
        }
        if (tView == null) {
            return null;
        }
        Rect rect = new Rect();

        if (!TextUtils.isEmpty(tView)) {
            String str = tView.toString();
            textView.getPaint().getTextBounds(str, 0, str.length(), rect);
        }
        return rect;
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31 && BuildCompat.isAtLeastR()) {
            return edgeEffect.getDistance();
        }
        // Below API 31, the distance is always 0.
        return 0.0F;
    }

    /**
     * Looks up a drawable by name in a fixed external package's resources. An unknown name
     * resolves to id 0, the load then throws, and the failure is logged and gives null. A null
     * context or empty name is logged with both checks and gives null.
     */
    public static Drawable getCoverOverlayDrawable(final Context context, final String s) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(s)) {
            final PackageManager packageManager = context.getPackageManager();
            final String s2 = "com.samsung.android.app.aodservice";
            try {
                final Resources resourcesForApplication = packageManager.getResourcesForApplication(s2);
                drawable = resourcesForApplication.getDrawable(resourcesForApplication.getIdentifier(s, "drawable", s2), null);
            } catch (Exception ex) {
                ClockLog.logError("CoverOverlayResourceUtils", StringUtils.newBuilder("getDrawable: ", s, " has ").append(ex.getCause()).toString());
            }
            return drawable;
        }
        ClockLog.logError("CoverOverlayResourceUtils", new StringBuilder("getDrawable: null ").append(context == null).append(" | ").append(TextUtils.isEmpty(s)).toString());
        return null;
    }

    /**
     * Reads a constant from the named class by reflection. From API 29 a method is invoked;
     * earlier, a public static field is read. Any missing member or non-Integer result gives 0.
     */
    public static int getHoverPopupTypeNone() {
        Object value = null;
        if (Build.VERSION.SDK_INT >= 29) {
            Method declaredMethodByName = app.talrivio.CommonUtils.getDeclaredMethodByName("com.samsung.android.widget.SemHoverPopupWindow", "hidden_TYPE_NONE");
            if (declaredMethodByName != null) {
                value = app.talrivio.CommonUtils.invokeReflect(null, declaredMethodByName);
            }
        } else {
            Field publicFieldByName = app.talrivio.CommonUtils.getPublicFieldByName("com.samsung.android.widget.SemHoverPopupWindow", "TYPE_NONE");
            if (publicFieldByName != null) {
                value = app.talrivio.CommonUtils.getFieldValue(null, publicFieldByName);
            }
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return 0;
    }

    /**
     * Draws the drawable into a width x height bitmap and keeps only its alpha. It then paints
     * that alpha blurred in translucent black into a bitmap 80 px larger each way, offset 40 px so
     * the glow has room on every side. Unless onlyGlow is set, the drawable is redrawn on top at
     * the same offset, which changes its bounds. A null blur defaults to OUTER.
     */
    public static BitmapDrawable getGlowDrawable(Context context, Drawable targetDrawable, int width, int height, BlurMaskFilter.Blur blur, boolean onlyGlow) {
        if (targetDrawable == null) {
            ClockLog.logError("GraphicUtils", "getGlowDrawable : null drawable");
            return null;
        }
        if (blur == null) {
            blur = BlurMaskFilter.Blur.OUTER;
        }
        BlurMaskFilter bmf = new BlurMaskFilter(4, blur);
        Paint paint = new Paint(1);
        paint.setDither(true);
        paint.setMaskFilter(bmf);
        paint.setColor(0x40000000);
        Bitmap bitmapDrawable = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas tempCanvas = new Canvas(bitmapDrawable);
        // This draw uses whatever bounds the drawable already has, since none are set before it.
        targetDrawable.draw(tempCanvas);
        Bitmap extractedBitmap = bitmapDrawable.extractAlpha();
        bitmapDrawable.recycle();
        Bitmap glowBitmap = Bitmap.createBitmap(width + 80, height + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(glowBitmap);
        canvas.drawBitmap(extractedBitmap, 40, 40, paint);
        if (!onlyGlow) {
            targetDrawable.setBounds(40, 40, width + 40, height + 40);
            targetDrawable.draw(canvas);
        }
        extractedBitmap.recycle();
        BitmapDrawable glowDrawable = new BitmapDrawable(context.getResources(), glowBitmap);
        glowDrawable.setBounds(0, 0, glowBitmap.getWidth(), glowBitmap.getHeight());
        return glowDrawable;
    }

    /**
     * Fills the drawable's pixels with the gradient, rotated by angle around the center. SRC_IN
     * keeps the drawable's alpha and replaces its colors. A null context or drawable gives null.
     */
    public static BitmapDrawable getLinearGradientDrawable(Context context, Drawable drawable, int width, int height, float angle, LinearGradient gradient) {
        if (context == null || drawable == null) {
            return null;
        }
        Paint paint = new Paint();

        paint.setColor(0xFF000000);
        paint.setDither(false);
        paint.setStrokeWidth(10.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(gradient);
        Matrix localMatrix = new Matrix();
        gradient.getLocalMatrix(localMatrix);
        // The rotation is added to the gradient's existing local matrix, so passing the same
        // gradient again accumulates the angle.
        localMatrix.postRotate(angle, ((float) width) / 2.0f, ((float) height) / 2.0f);
        gradient.setLocalMatrix(localMatrix);
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmapDrawable = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmapDrawable);
        drawable.draw(tempCanvas);
        tempCanvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
        return new BitmapDrawable(context.getResources(), bitmapDrawable);
    }

    public static ComplexColorCompat getNamedComplexColor(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String s, int index) {
        // Plain color values and color resources both give a wrapper; an attribute missing from
        // the parser, or a resource that fails to inflate, gives color 0.
        return TypedArrayUtils.getNamedComplexColor(typedArray, parser, theme, s, index, 0);
    }

    /**
     * Reads the float only when the parser has the attribute in the Android namespace; otherwise
     * returns f2 without touching the array.
     */
    public static float getNamedFloat(TypedArray typedArray, XmlPullParser r2, String s, int index, float f2) {
        if (!hasAttribute(r2, s)) {
            return f2;
        }
        return typedArray.getFloat(index, f2);
    }

    /**
     * Same namespace check as getNamedFloat(), for ints.
     */
    public static int getNamedInt(TypedArray typedArray, XmlPullParser r2, String s, int index, int i2) {
        if (!hasAttribute(r2, s)) {
            return i2;
        }
        return typedArray.getInt(index, i2);
    }

    /**
     * Like getLinearGradientDrawable() but for a radial gradient with no rotation. Only a circle
     * of radius width/2, centered in the bitmap, is recolored; pixels outside it keep the
     * drawable's own colors.
     */
    public static BitmapDrawable getRadialGradientDrawable(Context context, Drawable drawable, int width, int height, RadialGradient gradient) {
        if (context == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setDither(false);
        paint.setStrokeWidth(10.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(gradient);
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmapDrawable = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas tempCanvas = new Canvas(bitmapDrawable);
        drawable.draw(tempCanvas);
        float radius = width / 2.0f;
        tempCanvas.drawCircle(radius, height / 2.0f, radius, paint);
        return new BitmapDrawable(context.getResources(), bitmapDrawable);
    }

    /**
     * Places bounds at the view's left and top, sized by the text height and by the text width or
     * minWidth, whichever is smaller. The pivot x and y start at the text bounds' left and top.
     */
    public static ScreenPosition createTextGradientInfo(TextView textView, Rect rect) {
        ScreenPosition screenPosition = new ScreenPosition();
        int minWidth = textView.getMinWidth();
        int width = rect.width();
        int boundsWidth = minWidth > 0 ? Math.min(minWidth, width) : width;

        int height = rect.height();

        int left = textView.getLeft();
        Rect rect2 = screenPosition.bounds;
        rect2.left = left;
        int top = rect2.top = textView.getTop();

        rect2.right = rect2.left + boundsWidth;
        rect2.bottom = top + height;

        screenPosition.x = rect.left;
        screenPosition.y = rect.top;
        if (minWidth > 0) {
            if (minWidth > rect.width()) {
                // Text narrower than minWidth shifts the pivot by half the difference. Example:
                // minWidth 120 and width 80 moves x right by 20.
                int width2 = (minWidth - rect.width()) / 2;
                screenPosition.x += width2;
            } else if (minWidth < rect.width()) {
                // text wider than the minimum width wraps onto several lines
                int i = rect.width() % minWidth == 0 ? 0 : 1;
                int width3 = (rect.width() / minWidth) + i;
                rect2.bottom = rect.height() * width3;
            }
        }
        return screenPosition;
    }

    /**
     * Implementations receive a class already checked by checkInstantiable() when called through this helper's
     * callers, and may throw reflection errors unchanged.
     */
    public Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        // Only the allocating role overrides this; the others create nothing.
        return null;
    }

    /**
     * A null observer fails with NullPointerException. A NullPointerException from subscribeActual passes
     * through as is.
     */
    public void subscribe(Observer observer) {
        try {
            Objects.requireNonNull(observer, "observer is null");

            try {
                subscribeActual(observer);
                return;
            } catch (NullPointerException npe) {
                throw npe;
            } catch (Throwable th) {

                // Fatal errors are rethrown here. Anything else goes to the global error handler,
                // then is wrapped as the cause of a NullPointerException, the only type this
                // contract lets escape.
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
                Throwable actuallyNot = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                actuallyNot.initCause(th);
                throw actuallyNot;
            }
        } catch (Throwable th2) {
            // Rethrows everything caught, including the wrapped NullPointerException, unchanged
            // and without a checked declaration.
            throw rethrowUnchecked(th2);
        }
    }

    /**
     * No-op by default; subclasses override this to do the actual subscription.
     */
    public void subscribeActual(Observer observer) {}

    /** Throws any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at runtime, so checked throwables escape unchecked. The declared
        // return type lets callers write "throw rethrowUnchecked(...)".
        throw (T) th;
    }
}
