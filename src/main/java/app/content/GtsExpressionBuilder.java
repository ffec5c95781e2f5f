/*
 * Converts a raw GTS expression into builder state, all inside the constructor. The primary value
 * becomes a ClockType set on the controller, plus string entries under exp_value and, for icons
 * and URLs, exp_enlargeable in its secondary map. Level and progress sub-expressions become
 * SubExpressionItem entries in subExpressions, and store packages are grouped by store type in
 * storePackages. Primary parsing sits in one try block that drops any exception, so a malformed
 * value ends only that case, and sub-expression and store parsing still run. encodeIcon and
 * addSubExpression are the helpers the constructor calls.
 */
package app.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.KeyedMap;

import app.aod.AodHelper;
import app.expression.SubExpressionItem;
import app.bridavel.BridaVelController;
import app.log.LogLevel;
import app.log.LoggerDefaults;
import app.log.LoggingApi;
import app.log.TaggedLogger;
import app.text.CharsetHolder;
import app.util.ResourceUtils;

import com.samsung.android.gtscell.data.GtsExpressionRaw;
import com.samsung.android.gtscell.data.GtsStoreContents;
import com.samsung.android.gtscell.data.GtsStorePackage;
import com.samsung.android.gtscell.data.StoreType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class GtsExpressionBuilder {
    /**
     * Holds the primary type through setPrimary, with its string attributes in the map exposed as
     * secondary.
     */
    public final BridaVelController expression;
    /**
     * Sub-expression items in the order the raw data lists them; only level and progress items are
     * added by the constructor.
     */
    public final ArrayList subExpressions;
    /**
     * Store packages keyed by StoreType, each key mapping to a LinkedHashSet, so insertion order
     * is kept and entries equal by GtsStorePackage's equals are stored once.
     */
    public final KeyedMap storePackages;

    public GtsExpressionBuilder(GtsExpressionRaw gtsExpressionRaw) {
        // The item key is only checked here, never stored by this class.
        ResourceUtils.checkParameterNotNullArg("raw", gtsExpressionRaw);
        ResourceUtils.checkParameterNotNullArg("itemKey", gtsExpressionRaw.getItemKey());
        this.expression = new BridaVelController(15);
        this.subExpressions = new ArrayList();
        this.storePackages = new KeyedMap(4);
        gtsExpressionRaw.getTitle();
        gtsExpressionRaw.getSubTitle();
        try {
            // Any exception from the cases below is caught after the switch and dropped. Examples
            // are a NumberFormatException from non-decimal color text or an
            // IllegalArgumentException from bad Base64. The rest of that case is skipped.
            switch (gtsExpressionRaw.getExpression().getExpressionType()) {
                case TYPE_BOOLEAN:
                    String str = gtsExpressionRaw.getExpression().getExpression().get("exp_value");
                    // A missing exp_value counts as false, and parseBoolean also gives false for
                    // any text other than a case-insensitive "true".
                    boolean parseBoolean = str != null ? Boolean.parseBoolean(str) : false;
                    this.expression.setPrimary(ClockType.TYPE_BOOLEAN);
                    ((Map) this.expression.secondary).put("exp_value", String.valueOf(parseBoolean));
                    break;
                case TYPE_COLOR:
                    String str2 = gtsExpressionRaw.getExpression().getExpression().get("exp_value");
                    // A missing value becomes 0. Integer.parseInt takes only signed decimal text,
                    // so "12" gives 12, while "#FF0000" throws and ends this case before
                    // setPrimary.
                    int parseInt = str2 != null ? Integer.parseInt(str2) : 0;
                    this.expression.setPrimary(ClockType.TYPE_COLOR);
                    ((Map) this.expression.secondary).put("exp_value", String.valueOf(parseInt));
                    break;
                // The MIME type records only the primary type, with no attributes.
                case TYPE_MIME:
                    this.expression.setPrimary(ClockType.TYPE_MIME);
                    break;
                case TYPE_MIME_ICON:
                    String str3 = gtsExpressionRaw.getExpression().getExpression().get("exp_value");
                    if (str3 != null) {
                        FileCategory fileCategory;
                        try {
                            // valueOf is case-sensitive, and any name that matches no FileCategory
                            // constant falls back to UNKNOWN, so a bad name still records a MIME
                            // icon. A missing exp_value records nothing.
                            fileCategory = FileCategory.valueOf(str3);
                        } catch (Exception unused) {
                            fileCategory = FileCategory.UNKNOWN;
                        }
                        ResourceUtils.checkParameterNotNullArg("mimeType", fileCategory);
                        this.expression.setPrimary(ClockType.TYPE_MIME_ICON);
                        ((Map) this.expression.secondary).put("exp_value", fileCategory.name());
                        break;
                    }
                    break;
                case TYPE_ICON:
                    String str4 = gtsExpressionRaw.getExpression().getExpression().get("exp_value");
                    if (str4 != null) {
                        // exp_value carries a Base64 image; bytes that do not form a bitmap make
                        // decodeByteArray return null or throw, and then nothing is recorded.
                        byte[] decode = Base64.decode(str4, Base64.DEFAULT);
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        } catch (Exception unused2) {
                        }
                        if (bitmap != null) {
                            String str5 = gtsExpressionRaw.getExpression().getExpression().get("exp_enlargeable");
                            // exp_enlargeable defaults to false and selects the width limit inside
                            // encodeIcon.
                            encodeIcon(bitmap, str5 != null ? Boolean.parseBoolean(str5) : false);
                            break;
                        } else {
                            break;
                        }
                    }
                    break;
                case TYPE_ICON_URI:
                    String str6 = gtsExpressionRaw.getExpression().getExpression().get("exp_value");
                    // Uri.parse does not validate its input, so any non-null exp_value is recorded
                    // as an icon URI.
                    if (str6 != null) {
                        Uri parse = Uri.parse(str6);
                        ResourceUtils.requireNotNullState("Uri.parse(it)", parse);
                        this.expression.setPrimary(ClockType.TYPE_ICON_URI);
                        Map map = (Map) this.expression.secondary;
                        String uri = parse.toString();
                        ResourceUtils.requireNotNullState("uri.toString()", uri);
                        map.put("exp_value", uri);
                        break;
                    }
                    break;
                case TYPE_URL:
                    String str7 = gtsExpressionRaw.getExpression().getExpression().get("exp_value");
                    // The URL text is stored unchanged, with exp_enlargeable written as "true" or
                    // "false" and defaulting to false.
                    if (str7 != null) {
                        String str8 = gtsExpressionRaw.getExpression().getExpression().get("exp_enlargeable");
                        boolean parseBoolean2 = str8 != null ? Boolean.parseBoolean(str8) : false;
                        this.expression.setPrimary(ClockType.TYPE_URL);
                        ((Map) this.expression.secondary).put("exp_value", str7);
                        ((Map) this.expression.secondary).put("exp_enlargeable", String.valueOf(parseBoolean2));
                        break;
                    }
                    break;
                // Any other type leaves the controller untouched.
                default:
                    break;
            }
        } catch (Exception unused3) {
        }
        // Raw sub-expressions are visited in order, and each one yields at most one item.
        for (GtsExpressionRaw.GtsExpressionData gtsExpressionData : gtsExpressionRaw.getSubExpressions()) {
            SubExpressionItem subExpressionItem;
            // The parsed numbers and the name are kept on the item
            switch (gtsExpressionData.getExpressionType()) {
                // A non-numeric exp_value, exp_min, exp_max or exp_step leaves it and the numbers
                // after it at 0, and the item is still added.
                case TYPE_LEVEL: {
                    // For exp_value "5", exp_min "x" and exp_max "10", value becomes 5 and parsing
                    // "x" throws, so min and max are not set from the input.
                    subExpressionItem = new SubExpressionItem(ClockType.TYPE_LEVEL);
                    try {
                        String value = gtsExpressionData.getExpression().get("exp_value");
                        if (value != null) {
                            subExpressionItem.value = Integer.parseInt(value);
                        }
                        String min = gtsExpressionData.getExpression().get("exp_min");
                        if (min != null) {
                            subExpressionItem.min = Integer.parseInt(min);
                        }
                        String max = gtsExpressionData.getExpression().get("exp_max");
                        if (max != null) {
                            subExpressionItem.max = Integer.parseInt(max);
                        }
                        String step = gtsExpressionData.getExpression().get("exp_step");
                        if (step != null) {
                            subExpressionItem.step = Integer.parseInt(step);
                        }
                    } catch (NumberFormatException unused4) {
                    }
                    break;
                }
                // Same parsing as level, but exp_step is never read.
                case TYPE_PROGRESS: {
                    subExpressionItem = new SubExpressionItem(ClockType.TYPE_PROGRESS);
                    try {
                        String value = gtsExpressionData.getExpression().get("exp_value");
                        if (value != null) {
                            subExpressionItem.value = Integer.parseInt(value);
                        }
                        String min = gtsExpressionData.getExpression().get("exp_min");
                        if (min != null) {
                            subExpressionItem.min = Integer.parseInt(min);
                        }
                        String max = gtsExpressionData.getExpression().get("exp_max");
                        if (max != null) {
                            subExpressionItem.max = Integer.parseInt(max);
                        }
                    } catch (NumberFormatException unused5) {
                    }
                    break;
                }
                default:
                    // Skips naming and adding, so sub-expressions of any other type are dropped.
                    continue;
            }
            // A missing exp_name leaves the name null, matching the null checks above for absent
            // keys.
            subExpressionItem.name = gtsExpressionData.getExpression().get("exp_name");
            addSubExpression(subExpressionItem);
        }
        // A null store-contents result skips package grouping entirely.
        Iterable<GtsStoreContents> storeContents = gtsExpressionRaw.getStoreContents();
        if (storeContents != null) {
            for (GtsStoreContents gtsStoreContents : storeContents) {
                for (GtsStorePackage gtsStorePackage : gtsStoreContents.getPackages()) {
                    KeyedMap packageStore = this.storePackages;
                    StoreType type = gtsStoreContents.getType();
                    String packageName = gtsStorePackage.getPackageName();
                    String contentType = gtsStorePackage.getContentType();
                    // Type and package name go through the null check; content type is passed on
                    // unchecked.
                    ResourceUtils.checkParameterNotNullArg("type", type);
                    ResourceUtils.checkParameterNotNullArg("packageName", packageName);
                    // Get-or-create: the first package of a store type creates its LinkedHashSet,
                    // and later packages of that type join the same set as newly built
                    // GtsStorePackage objects.
                    Map map2 = packageStore.map;
                    Object obj = map2.get(type);
                    if (obj == null) {
                        obj = new LinkedHashSet();
                        map2.put(type, obj);
                    }
                    ((Set) obj).add(new GtsStorePackage(packageName, contentType));
                }
            }
        }
    }

    /**
     * Appends in call order, with no null check and no duplicate filtering.
     */
    public final void addSubExpression(ExpressionElement expressionElement) {
        this.subExpressions.add(expressionElement);
    }

    // Scales the icon down to the allowed width and stores it as Base64 encoded WEBP
    public final void encodeIcon(Bitmap bitmap, boolean z) throws IOException {
        byte[] byteArray;
        this.expression.setPrimary(ClockType.TYPE_ICON);
        Map map = (Map) this.expression.secondary;
        // Width limit is 500 px when enlargeable and 250 otherwise; bitmaps no wider than the
        // limit are encoded at their own size.
        int i = z ? 500 : 250;
        if (bitmap.getWidth() > i) {
            // Keeps the aspect ratio: a 1000x800 bitmap with limit 250 has ratio 1.25, so 250 /
            // 1.25 = 200 is passed to computeHeight for the target height.
            Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap, i, AodHelper.computeHeight(i / ((float) bitmap.getWidth() / bitmap.getHeight())));
            ResourceUtils.requireNotNullState("thumbnail", extractThumbnail);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Both paths compress to WEBP at quality 90.
            extractThumbnail.compress(Bitmap.CompressFormat.WEBP, 90, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
            ResourceUtils.requireNotNullState("stream.toByteArray()", byteArray);
            // Only the thumbnail is recycled here; the input bitmap is left to the caller.
            extractThumbnail.recycle();
        } else {
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, byteArrayOutputStream2);
            byteArray = byteArrayOutputStream2.toByteArray();
            ResourceUtils.requireNotNullState("stream.toByteArray()", byteArray);
        }
        // Base64.DEFAULT wraps the output with line breaks, and those breaks become part of the
        // stored exp_value text.
        String encodeToString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        ResourceUtils.requireNotNullState("Base64.encodeToString(bytes, Base64.DEFAULT)", encodeToString);
        LoggingApi loggingApi = (LoggingApi) LoggerDefaults.loggerLazy.getValue();
        // The logged size is the byte length of the Base64 text, not of the compressed image; 300
        // WEBP bytes give 400 Base64 characters plus line breaks.
        byte[] bytes = encodeToString.getBytes(CharsetHolder.charset);
        ResourceUtils.requireNotNullState("(this as java.lang.String).getBytes(charset)", bytes);
        Object[] args = new Object[]{Integer.valueOf(bytes.length)};
        TaggedLogger taggedLogger = (TaggedLogger) loggingApi;
        LogLevel logLevel = LogLevel.DEBUG;
        // The message is built only when the configured level compares at or above DEBUG in
        // LogLevel's declaration order.
        if (taggedLogger.config.level.compareTo(logLevel) >= 0) {
            StringBuilder message = new StringBuilder().append(taggedLogger.tag).append(" bitmap size =  ");
            StringBuilder joined = new StringBuilder();
            joined.append((CharSequence) "");
            int count = 0;
            // Generic join with space separators and a 100-item cap ending in "..."; with exactly
            // one argument neither applies, so the text is just the size.
            for (int index = 0; index < 1; index++) {
                Object element = args[index];
                if (++count > 1) {
                    joined.append((CharSequence) " ");
                }
                if (count > 100) {
                    break;
                }
                ResourceUtils.appendElement(joined, element, null);
            }
            if (count > 100) {
                joined.append((CharSequence) "...");
            }
            joined.append((CharSequence) "");
            String joinedText = joined.toString();
            ResourceUtils.requireNotNullResult("joinTo(StringBuilder(), \u2026ed, transform).toString()", joinedText);
            String msg = message.append(joinedText).toString();
            ResourceUtils.checkParameterNotNullArg("level", logLevel);
            ResourceUtils.checkParameterNotNullArg("msg", msg);
            // logLevel is fixed to DEBUG above, so only the Log.d branch can run.
            switch (logLevel) {
                case ERROR:
                    Log.e("GTS_CELL", msg, null);
                    break;
                case WARNING:
                    Log.w("GTS_CELL", msg, null);
                    break;
                case INFO:
                    Log.i("GTS_CELL", msg, null);
                    break;
                case DEBUG:
                    Log.d("GTS_CELL", msg, null);
                    break;
                default:
                    break;
            }
        }
        // setPrimary already ran at the top, but both attributes are written only after encoding
        // and logging have finished.
        map.put("exp_value", encodeToString);
        ((Map) this.expression.secondary).put("exp_enlargeable", String.valueOf(z));
    }
}
