/*
 * Groups unrelated static helpers: reflective calls into TextView button-shape methods and the
 * Resources compatibility scale, attribute lookups that prefer AppCompatResources, single-colour
 * tinting of CheckableImageButton icons against a TextInputLayout's state, bitmap sample-size math
 * and whole-stream reading, gravity and configuration checks, and storage of an app-locales string
 * in a private XML file. The volatile cachedSender and cachedCallback pair is shared mutable
 * state; getSender fills it under a class lock and also mirrors the sender into
 * ResourceUtils.imageLoader. saveAppLocales and loadAppLocales must agree on the file name,
 * element and attribute. Subclasses supply getViewById and isEnabledState, which no helper here
 * calls.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;


import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.app.welvavik.manager.ResendCallback;



import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;



import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;



import app.util.ResourceUtils;
import app.talrivio.CommonUtils;
import app.device.ClockFaceUtils;
import app.component.ServiceFactory;
import reactive2.SubscribeWrapper;
import reactive2.TimeoutObservable;
import androidx.core.graphics.drawable.DrawableCompat;
import standard.StandardSender;
import service.ServiceSender;

import senders.ReflectionHelper;
import analytics.AnalyticsConfig;
import symbols.NullMarker;

public abstract class SenderUtils {
    public static final NullMarker COMPLETING_ALREADY = new NullMarker("COMPLETING_ALREADY");
    public static final NullMarker COMPLETING_WAITING_CHILDREN = new NullMarker("COMPLETING_WAITING_CHILDREN");
    public static final NullMarker COMPLETING_RETRY = new NullMarker("COMPLETING_RETRY");
    public static final NullMarker TOO_LATE_TO_CANCEL = new NullMarker("TOO_LATE_TO_CANCEL");
    public static final NullMarker SEALED = new NullMarker("SEALED");
    public static final NullMarker REUSABLE_CLAIMED = new NullMarker("REUSABLE_CLAIMED");
    /**
     * Volatile, so a thread taking the unlocked fast path in getSender sees a sender that another
     * thread published inside the lock.
     */
    public static volatile ReflectionHelper cachedSender = null;
    /**
     * The listener in force when the sender was last set up; getSender treats null as not yet
     * configured.
     */
    public static volatile AnalyticsConfig cachedCallback;

    public static final String[] interpolatorNames = new String[]{"standard", "accelerate", "decelerate", "linear"};
    public static final String[] calendarTypes = new String[]{"Gregorian", "Hijri(Islam)", "Prsian(Iran)"};

    public static final ServiceFactory sharedPool = new ServiceFactory(11);

    public abstract View getViewById(int resId);

    public static final ServiceFactory smallPool = new ServiceFactory(4);

    public static final NullMarker UNDEFINED = new NullMarker("UNDEFINED");

    public abstract boolean isEnabledState();



    /**
     * Looks up the method by reflection on every call: on Android Q and later it uses the declared
     * name with the hidden_ prefix, and earlier the public name. If the lookup finds nothing, the
     * call does nothing. Otherwise isTightCorner is passed first and value second, matching the
     * boolean, int signature requested.
     */
    public static void setButtonShapeWithValue(int value, Button button, boolean isTightCorner) {
        Method updateBtnShapeEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateBtnShapeEnabled = CommonUtils.getDeclaredMethod(TextView.class, "hidden_semSetButtonShapeEnabled", Boolean.TYPE, int.class);
        } else {
            updateBtnShapeEnabled = CommonUtils.getPublicMethod(TextView.class, "semSetButtonShapeEnabled", Boolean.TYPE, int.class);
        }
        if (updateBtnShapeEnabled != null) {
            CommonUtils.invokeMethod(button, updateBtnShapeEnabled, isTightCorner, value);
        }
    }

    /**
     * Same version-dependent lookup as setButtonShapeWithValue, but for the overload that takes
     * only the boolean.
     */
    public static void setButtonShapeEnabled(TextView textView, boolean isTightCorner) {
        Method updateBtnShapeEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            updateBtnShapeEnabled = CommonUtils.getDeclaredMethod(TextView.class, "hidden_semSetButtonShapeEnabled", Boolean.TYPE);
        } else {
            updateBtnShapeEnabled = CommonUtils.getPublicMethod(TextView.class, "semSetButtonShapeEnabled", Boolean.TYPE);
        }
        if (updateBtnShapeEnabled != null) {
            CommonUtils.invokeMethod(textView, updateBtnShapeEnabled, isTightCorner);
        }
    }


    /**
     * Stores the text and selection in the extras under the EditorInfoCompat key names, so readers
     * using those keys find them. The text is copied into a SpannableStringBuilder. A null text
     * puts a null value under the key rather than leaving the key out. Extras are created when
     * absent, so editorInfo itself must be non-null.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selStart, int selEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = null;
        if (text != null) {
            spannableStringBuilder = new SpannableStringBuilder(text);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    /**
     * This method and the next two pass straight through to DrawableCompat, with no checks of
     * their own.
     */
    public static void setTint(Drawable drawable, int tint) {
        DrawableCompat.setTint(drawable, tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }

    public static void setTintMode(Drawable mDrawable, PorterDuff.Mode mTintMode) {
        DrawableCompat.setTintMode(mDrawable, mTintMode);
    }

    /**
     * Resolves a stateful tint to one colour for the combined state, then applies it as a
     * single-colour list, so later state changes of the icon alone leave the tint alone. Example:
     * layout state {focused} and icon state {checked} give the array {focused, checked}, and the
     * first list entry that set satisfies picks the colour. A null or non-stateful list is applied
     * as it is.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton iconView, ColorStateList iconColorStateList, PorterDuff.Mode iconTintMode) {
        Drawable icon = iconView.getDrawable();
        if (icon != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            icon = icon.mutate();
            if (iconColorStateList != null && iconColorStateList.isStateful()) {
                int[] enabledState = textInputLayout.getDrawableState();
                int[] colorStates = iconView.getDrawableState();
                int[] newState = Arrays.copyOf(enabledState, enabledState.length + colorStates.length);
                System.arraycopy(colorStates, 0, newState, enabledState.length, colorStates.length);
                iconColorStateList = ColorStateList.valueOf(iconColorStateList.getColorForState(newState, iconColorStateList.getDefaultColor()));
            }
            DrawableCompat.setTintList(icon, iconColorStateList);
            if (iconTintMode != null) {
                DrawableCompat.setTintMode(icon, iconTintMode);
            }

        }
        // mutate() may return the same instance, so the drawable is set again only when it
        // changed; a null icon leaves the view as it is.
        if (iconView.getDrawable() != icon) {
            iconView.setImageDrawable(icon);
        }
    }


    public static ColorStateList getColorStateList(Context context, TypedArray attrs, int index) {
        // A non-zero resource id is resolved through AppCompatResources first. The TypedArray's own
        // value is used only when that yields nothing.
        if (attrs.hasValue(index)) {
            int resourceId = attrs.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // Reached when the index has no value, its id is zero (a literal colour rather than a
        // reference), or AppCompatResources returned null; TypedArray gives null for an undefined
        // index.
        return attrs.getColorStateList(index);
    }

    /**
     * TintTypedArray version of getColorStateList, with the same order: AppCompatResources for a
     * non-zero id, then the array's own value.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int resourceId = attrs.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context,
                        resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attrs.getColorStateList(index);
    }

    public static Drawable getDrawableCompat(Context context, TypedArray attrs, int index) {
        // Same fallback order as getColorStateList, with the id resolved through AppCompatResources.getDrawable.
        if (attrs.hasValue(index)) {
            int res = attrs.getResourceId(index, 0);
            if (res != 0) {
                Drawable d = AppCompatResources.getDrawable(context, res);
                if (d != null) {
                    return d;
                }
            }
        }
        return attrs.getDrawable(index);
    }


    /**
     * Get scale of application including screen density difference.
     */
    public static float getApplicationScale(Resources res) {
        float applicationScale = 1.0f;
        // The scale stays 1.0 if any step fails: the method is missing, the result is not a
        // CompatibilityInfo, the field is missing, or its value is not a Float.
        Method getCompatibilityInfo = CommonUtils.getPublicMethod(Resources.class, "getCompatibilityInfo");
        Object compatibilityInfo = null;
        if (getCompatibilityInfo != null) {
            Object newValue = CommonUtils.invokeMethod(res, getCompatibilityInfo);
            // Compares the runtime class by its fully qualified name, so no compile-time reference
            // to CompatibilityInfo is needed; a subclass would not match.
            if (newValue.getClass().getName().equals("android.content.res.CompatibilityInfo")) {
                compatibilityInfo = newValue;
            }
        }
        if (compatibilityInfo != null) {
            // The field is found by class name and read reflectively from that instance, only
            // after a CompatibilityInfo object was obtained.
            Field appScale = CommonUtils.getPublicFieldByName("android.content.res.CompatibilityInfo", "applicationScale");
            if (appScale != null) {
                Object fieldValue = CommonUtils.getFieldValue(compatibilityInfo, appScale);
                if (fieldValue instanceof Float) {
                    applicationScale = ((Float) fieldValue).floatValue();
                }
            }
        }
        return applicationScale;
    }

    public static ReflectionHelper getSender(int senderType, Context context, AnalyticsConfig analyticsListener) {
        // The lock is skipped once a sender is cached, unless c_2.isDmaVersionBelow(context) is false and no
        // callback has been cached yet.
        if (cachedSender == null || !com.bumptech.glide.c_2.isDmaVersionBelow(context) && cachedCallback == null) {
            synchronized (SenderUtils.class) {
                // Only the callback half of the outer test is checked again here, now under the
                // lock. When it still holds, a non-null listener reuses the sender held in
                // ResourceUtils.imageLoader and a null listener clears the cache. Either way the
                // listener becomes the cached callback.
                if (!com.bumptech.glide.c_2.isDmaVersionBelow(context) &&  cachedCallback == null) {
                   cachedSender = analyticsListener == null ? null : (ReflectionHelper) ResourceUtils.imageLoader;

                    cachedCallback = analyticsListener;
                }
                ReflectionHelper sender = null;
                // A sender is built only when none is cached: type 0 gives StandardSender, types 2
                // and 3 give ServiceSender, and any other type is logged and leaves the cache
                // null, so the next call tries again. Example: getSender(1, ctx, cfg) logs the
                // invalid type, stores cfg as the callback and returns null.
                if (cachedSender == null) {
                    switch (senderType) {
                        case 0:
                            cachedSender = new StandardSender(context, analyticsListener);
                            sender = cachedSender;
                            break;
                        case 2:
                        case 3:
                            cachedSender = new ServiceSender(context, analyticsListener);
                            sender = cachedSender;
                            break;
                        default:
                            ResourceUtils.logWingError("Sender type is invalid : " + senderType);
                            break;
                    }

                    // With a listener present, the new sender (null for an invalid type) goes into
                    // ResourceUtils.imageLoader, where the branch above picks it up on a later
                    // call.
                    if (analyticsListener != null) {
                        ResourceUtils.imageLoader = sender;
                    }
                    cachedCallback = analyticsListener;
                }
            }
        }
        return cachedSender;
    }

    /**
     * Returns the largest power of two not above the smaller of the two integer ratios, and at
     * least 1. Example: a 4000x3000 source for a 1000x1000 target gives ratios 4 and 3, a minimum
     * of 3 and highestOneBit 2, so 2. A source smaller than the target in either dimension gives
     * ratio 0 and thus 1. Both target sizes are divisors and must be non-zero.
     */
    public static int calculateInSampleSize(
            int srcWidth,
            int srcHeight,
            int dstWidth,
            int dstHeight
    ) {
        final int widthRatio = srcWidth / dstWidth;
        final int heightRatio = srcHeight / dstHeight;
        int sampleSize = Math.min(widthRatio, heightRatio) == 0 ? 0 : Integer.highestOneBit(Math.min(widthRatio, heightRatio));

        sampleSize = Math.max(1, sampleSize);
        // Logs only when downsampling actually happens and verbose logging is on for the Utils
        // tag.
        if (android.util.Log.isLoggable("Utils", Log.VERBOSE) && sampleSize > 1) {
            android.util.Log.v("Utils", "Downsampling WEBP"
                    + ", sampleSize: " + sampleSize
                    + ", target dimens: [" + dstWidth + "x" + dstHeight + "]"
                    + ", actual dimens: [" + srcWidth + "x" + srcHeight + "]");
        }
        return sampleSize;
    }

    /**
     * Reads to end of stream in 16 KiB chunks and returns every byte read, or null on any
     * IOException, after a warning when that level is loggable. An empty stream yields an empty
     * array. The stream is not closed here, so the caller keeps ownership of it.
     */
    public static byte[] readStreamToBytes(InputStream is) {
        byte[] buffer = new byte[8 * 2048];
        ByteArrayOutputStream output = new ByteArrayOutputStream(buffer.length);
        try {
            int n;
            while ((n = is.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.flush();
        } catch (IOException e) {
            if (Log.isLoggable("Utils", Log.WARN)) {
               android.util.Log.w("Utils", "Error reading data from stream", e);
            }
            return null;
        }
        return output.toByteArray();
    }
    /**
     * Returns `true` if [gravity] has the end edge flags set.
     *
     * @param   gravity the gravity to check.
     */
    public static final boolean isGravityEnd(int gravity) {
        // 0x800005 and 8388613 are the same value, Gravity.END, and all its bits must be present.
        // Example: Gravity.RIGHT (0x5) alone fails because the relative-direction bit is missing,
        // while END or END|TOP passes.
        return (gravity & 0x800005) == 8388613;
    }

    public static boolean isLargeFontScale(Context context) {
            // True at 130% font scale or above; exactly 1.3 counts as large.
            return context.getResources().getConfiguration().fontScale >= 1.3F;
        }

    public static final boolean isLandscape(Context context) {
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined both return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns `true` if [gravity] has the start edge flags set.
     *
     * @param   gravity the gravity to check.
     */
    public static final boolean isGravityStart(int gravity) {
        // Same test as isGravityEnd with Gravity.START (0x800003): LEFT (0x3) alone fails,
        // START|CENTER_VERTICAL passes.
        return (gravity & 0x800003) == 8388611;
    }

    /**
     * Toast shown with the DeviceDefault light theme.
     */
    public static Toast makeDeviceDefaultToast(final Context context, final int resId, final int duration) {
        // The theme applies only to the wrapper used for this toast, and the caller's context is
        // left unchanged; resId names a string resource.
        final Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
        return Toast.makeText(dialogContext, resId, duration);
    }

    public static void saveAppLocales(Context context, String cleanAppLocalesStr) {
        // An empty string removes the record instead of writing an empty attribute. This matches
        // loadAppLocales, which deletes the file when it reads nothing. The string must not be
        // null.
        if (cleanAppLocalesStr.equals("")) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } else {
            try {
                // MODE_PRIVATE replaces any previous record. The file name, tag and
                // attribute must match what loadAppLocales reads.
                FileOutputStream stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE);
                XmlSerializer serializer = Xml.newSerializer();
                // Serializer failures are logged and swallowed. The stream is closed in finally
                // either way, and a failure to close is ignored.
                try {
                    serializer.setOutput(stream, null);
                    serializer.startDocument("UTF-8", true);
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", cleanAppLocalesStr);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();

                    android.util.Log.d("AppLocalesStorageHelper", "Storing App Locales : app-locales: "
                            + cleanAppLocalesStr
                            + " persisted successfully.");
                } catch (Exception e) {
                    android.util.Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales: "
                            + cleanAppLocalesStr, e);
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e2) {
                    }
                }
            } catch (FileNotFoundException e) {
                // If the file cannot be opened for writing, only a warning is logged and nothing
                // is stored.
                android.util.Log.w("AppLocalesStorageHelper", String.format("Storing App Locales : FileNotFoundException: Cannot open file %s for writing ", "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"));
            }
        }
    }

    /**
     * Returns the application_locales attribute of the first locales element, or an empty string
     * when the file is missing or cannot be parsed.
     */
    public static String loadAppLocales(Context context) {
        String appLocales = "";
        FileInputStream stream;
        try {
            stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } catch (FileNotFoundException e) {
            android.util.Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: " + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return "";
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            // currentDepth is 0 here, and an end tag reports its element's depth of at least 1, so
            // the loop in effect runs until END_DOCUMENT or the first locales element.
            int currentDepth = parser.getDepth();
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT
                        || (type == XmlPullParser.END_TAG
                        && parser.getDepth() <= currentDepth)) {
                    // All done
                    break;
                }
                // getName() returns null for text events, so they are excluded before equals is
                // called; end tags are skipped so only a start tag can match.
                if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT
                        && parser.getName().equals("locales")) {
                    appLocales = parser.getAttributeValue(null,
                            "application_locales");
                    break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            android.util.Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :" + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }

        // An empty result deletes the record file, so an unparseable or empty record is removed
        // rather than read again.
        if (!appLocales.isEmpty()) {
            android.util.Log.d("AppLocalesStorageHelper", "Reading app Locales : Locales read from file: " + "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                    + " , appLocales: " + appLocales);
        } else {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
        return appLocales;
    }

    /**
     * Like applyIconTint, but acts only when the icon exists and the list is stateful, and then
     * always sets the mutated drawable back on the view; otherwise the icon is left untouched.
     */
    public static void applyStatefulIconTint(TextInputLayout textInputLayout, CheckableImageButton iconView, ColorStateList iconColorStateList) {
        Drawable icon = iconView.getDrawable();
        if (iconView.getDrawable() != null && iconColorStateList != null && iconColorStateList.isStateful()) {
            int[] states = textInputLayout.getDrawableState();
            int[] colorStates2 = iconView.getDrawableState();
            int[] newState = Arrays.copyOf(states, states.length + colorStates2.length);
            System.arraycopy(colorStates2, 0, newState, states.length, colorStates2.length);
            int colorStates3 = iconColorStateList.getColorForState(newState, iconColorStateList.getDefaultColor());
            Drawable mutate = icon.mutate();
            DrawableCompat.setTintList(mutate, ColorStateList.valueOf(colorStates3));
            iconView.setImageDrawable(mutate);
        }
    }

}
