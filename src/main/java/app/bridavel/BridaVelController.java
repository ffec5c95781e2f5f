/*
 * Packs many unrelated helpers into one object. The value of kind picks the helper, and the
 * constructors fill the two untyped slots, primary and secondary, to match it. Each method casts
 * the slots to the types it expects, so it only works on an instance whose slots were filled for
 * it; other contents end in ClassCastException or NullPointerException. The helpers include
 * key=value settings parsing into an ArrayMap, a SQLite log table written and read through a
 * queue, a bitmap font table built from a component tree, and a string-keyed class pair registry.
 * Others are a resource id cache, settings container callbacks, a delayed toast handler and
 * Gson-style object construction.
 */
package app.bridavel;

import util.StringUtils;

import app.clock.settings.BridaVelSettingsContainer;
import app.clock.settings.IntUnboxFunction;
import app.clock.settings.ViewFinder;
import app.callbacks.DispatchReceiver;
import app.common.util.CommonUtils;
import app.content.ClockType;
import app.util.ClockLog;
import app.util.LogLevel;
import app.avatar.AvatarData;
import app.solterex.SolterexImageType;
import app.doze.toast.DozeToast;
import app.doze.toast.ToastRecord;
import app.welvavik.wiring.TileDataUpdateTask;
import app.welvavik.wiring.WidgetTileController;
import app.messages.MessageHandler;
import aod.common.CalviLixLogger;
import velmeria.AodContentSettingData;
import analytics.AnalyticsConfig;
import analytics.log.PropertySender;
import logdb.LogDatabaseHelper;
import component.Component2;
import fontloader.BitmapFontLoader;
import typeregistry.ClassPair;
import watch.scene.BitmapGlyph;
import watch.scene.TextSummary;
import app.systemapi.HqmManagerStubHelper;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import state.Resettable;
import control.Controller;
import itemview.ItemViewFactory;
import tiles.TileData;
import com.google.gson.internal.ObjectConstructor;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.clock.extension.BridaVelViewListener;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.context.sdk.samsunganalytics.internal.sender.LogCategory;
import com.samsung.context.sdk.samsunganalytics.internal.sender.LogData;



import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements several callback interfaces at once, but which of their methods are usable depends on
 * what the constructor stored in the slots. Most methods do not check kind before casting.
 */
public final class BridaVelController implements ItemViewFactory, Resettable, ObjectConstructor, BridaVelViewListener, ViewFinder, Controller {
    public static BridaVelController cachedInstance;
    /**
     * Holds the shared kind 13 instance that getInstance creates on its first call.
     */
    public static BridaVelController instance;
    /**
     * Role selector. The constructors choose slot contents from it, and construct and toString
     * branch on it at call time.
     */
    public int kind;
    /**
     * First slot. Its runtime type depends on kind: for example an ArrayMap of settings, a
     * LogDatabaseHelper, a font table map, a list or a reflective Constructor or Type.
     */
    public Object primary;
    /**
     * Second slot, typed by kind like primary: for example a string splitter, a log queue, a
     * Context, a Handler, a settings container or a font loader.
     */
    public Object secondary;

    /**
     * Kind 17 setup used by parseSettings, getBoolean and getActiveClockId. Primary receives the
     * parsed key/value pairs and secondary splits input on commas.
     */
    public BridaVelController() {
        this.kind = 17;
        this.primary = new ArrayMap();
        this.secondary = new TextUtils.SimpleStringSplitter(',');
    }

    /**
     * Chooses slot contents through a chain of checks. Kinds 2, 3, 11, 13, 15 and 22 get their own
     * pairs, and any other value falls through to the pair set at the end of the chain.
     */
    public BridaVelController(int i) {
        this.kind = i;
        if (i != 2) {
            if (i != 3) {
                if (i != 11) {
                    if (i != 13) {
                        if (i != 15) {
                            if (i != 22) {
                                // Fallback for every kind not matched above.
                                this.primary = new AtomicReference();
                                this.secondary = new androidx.collection.ArrayMap();
                                return;
                            }
                            // Kind 22 keeps two lists. toFloatArray reads primary as Floats,
                            // toIntArray maps secondary, and hasEnoughEntries needs at least two
                            // elements in each.
                            this.primary = new ArrayList();
                            this.secondary = new ArrayList();
                            return;
                        }
                        // Kind 15 starts with no clock type; setPrimary can replace it later.
                        this.primary = ClockType.TYPE_NONE;
                        this.secondary = new LinkedHashMap();
                        return;
                    }
                    // Kind 13 keeps two maps with Integer keys that removeEntry clears together;
                    // getInstance builds this kind.
                    this.primary = new HashMap();
                    this.secondary = new HashMap();
                    return;
                }
                // Kind 11 pairs a list of toast records with a handler on the main looper.
                // showNextToast reads index 0 of the list and schedules delayed messages on that
                // handler.
                this.primary = new ArrayList();
                this.secondary = new MessageHandler(this, Looper.getMainLooper(), 9);
                return;
            }
            // Kind 3 holds two empty Rects.
            this.primary = new Rect();
            this.secondary = new Rect();
            return;
        }
        // Kind 2 registry: the list records keys in insertion order and the map holds one list per
        // key, as getOrCreateList and findAssignable expect.
        this.primary = new ArrayList();
        this.secondary = new HashMap();
    }

    /**
     * Sets only kind and leaves both slots null. createBuffer copes with that by allocating a
     * fresh array; methods that dereference a slot will throw.
     */
    public BridaVelController(int i, int i2) {
        this.kind = i;
    }

    /**
     * Kind 16 builds two HqmManagerStubHelper objects with selector 0 and 1, and kind 19 opens the
     * log store. Every other kind becomes a resource id cache over the given context.
     */
    public BridaVelController(Context context, int i) {
        this.kind = i;
        if (i != 16) {
            if (i == 19) {
                LogDatabaseHelper logDatabaseHelper = new LogDatabaseHelper(context);
                this.primary = logDatabaseHelper;
                this.secondary = new LinkedBlockingQueue();
                // Creates the log table if it is absent, so insertLog, queryLogs and
                // deleteLogsBefore can rely on it. The table holds an autoincrement id, a numeric
                // timestamp, a type abbreviation and the payload text.
                logDatabaseHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
                // Right after the table is ensured, removes rows whose timestamp is at most 5.
                deleteLogsBefore(5L);
                return;
            }
            this.primary = new ArrayMap();
            this.secondary = context;
            return;
        }
        this.primary = new HqmManagerStubHelper(context, 0);
        this.secondary = new HqmManagerStubHelper(context, 1);
    }

    /**
     * Stores the arguments in the order given: the first object into primary, the second into
     * secondary.
     */
    public BridaVelController(Object obj, int i, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * The order is reversed here: the first object goes to secondary and the second to primary, so
     * callers must pass them in that order.
     */
    public BridaVelController(Object obj, Object obj2, int i) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Kind 21 font table: primary maps each font name to a TextSummary that collects its Word and
     * Character glyphs. Secondary keeps the loader that loadBitmapFontDrawable uses later.
     */
    public BridaVelController(ArrayList arrayList, BitmapFontLoader bitmapFontLoader) {
        this.kind = 21;
        this.primary = new HashMap();
        // With an empty list, both parsing and the summary logging are skipped, leaving an empty
        // table.
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Only the children of each top-level component are scanned; the top-level
                // components' own names are never checked.
                ArrayList arrayList2 = ((Component2) it.next()).children;
                for (int i = 0; i < arrayList2.size(); i++) {
                    Component2 component2 = (Component2) arrayList2.get(i);
                    // A BitmapFont element adds glyphs under its name attribute; any other element
                    // is logged and skipped.
                    if (component2.name.equals("BitmapFont")) {
                        String asString = component2.attribute("name").asString();
                        ArrayList arrayList3 = component2.children;
                        for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                            Component2 component22 = (Component2) arrayList3.get(i2);
                            if (component22.name.equals("Word")) {
                                String asString2 = component22.attribute("name").asString();
                                String asString3 = component22.attribute("resource").asString();
                                // asInt is given 0 as its fallback, which then becomes the glyph
                                // size.
                                int asInt = component22.attribute("width").asInt(0);
                                int asInt2 = component22.attribute("height").asInt(0);
                                // A font's summary is created on its first glyph. A BitmapFont
                                // element with no Word or Character children therefore leaves no
                                // entry, and hasBitmapFont returns false for it.
                                TextSummary textSummary = (TextSummary) ((Map) this.primary).get(asString);
                                if (textSummary == null) {
                                    textSummary = new TextSummary(asString);
                                    ((Map) this.primary).put(asString, textSummary);
                                }
                                // Words are put by name, so a later duplicate word in the same
                                // font replaces the earlier glyph.
                                textSummary.words.put(asString2, new BitmapGlyph(asString2, asString3, asInt, asInt2));
                            } else if (component22.name.equals("Character")) {
                                String asString4 = component22.attribute("name").asString();
                                String asString5 = component22.attribute("resource").asString();
                                int asInt3 = component22.attribute("width").asInt(0);
                                int asInt4 = component22.attribute("height").asInt(0);
                                TextSummary textSummary2 = (TextSummary) ((Map) this.primary).get(asString);
                                if (textSummary2 == null) {
                                    textSummary2 = new TextSummary(asString);
                                    ((Map) this.primary).put(asString, textSummary2);
                                }
                                // Characters go into a separate map from words, so a word and a
                                // character may share a name without clashing.
                                textSummary2.chars.put(asString4, new BitmapGlyph(asString4, asString5, asInt3, asInt4));
                            } else {
                                Log.e("Watch:BitmapFontManager", "Wrong child of bitmap-font : " + component22.name);
                            }
                        }
                    } else {
                        Log.e("Watch:BitmapFontManager", "Wrong child of bitmap-fonts : " + component2.name);
                    }
                }
            }
            // Logs every collected font summary once all components have been read.
            Log.i("Watch:BitmapFontManager", "BitmapFont built: ");
            Iterator it2 = ((Map) this.primary).values().iterator();
            while (it2.hasNext()) {
                Log.i("Watch:BitmapFontManager", ((TextSummary) it2.next()).toString());
            }
        }
        // The loader is stored even when the list was empty.
        this.secondary = bitmapFontLoader;
    }

    /**
     * Sets up the same log store as the Context constructor with kind 19, but uses a helper
     * supplied by the caller.
     */
    public BridaVelController(LogDatabaseHelper logDatabaseHelper) {
        this.kind = 19;
        this.secondary = new LinkedBlockingQueue();
        this.primary = logDatabaseHelper;
        logDatabaseHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
        deleteLogsBefore(5L);
    }

    /**
     * Kind 12 holds the tile controller only through a WeakReference, so this object does not keep
     * it alive. updateTileData posts work through the given handler.
     */
    public BridaVelController(WidgetTileController widgetTileController, Handler handler) {
        this.kind = 12;
        this.primary = new WeakReference(widgetTileController);
        this.secondary = handler;
    }

    /**
     * Creates the shared kind 13 instance on the first call; later calls return the same object.
     */
    public static BridaVelController getInstance() {
        if (instance == null) {
            instance = new BridaVelController(13);
        }
        return instance;
    }

    /**
     * Depth-first search of the descendants for any AdapterView; the group passed in is not itself
     * tested. Null children are skipped, and the search returns true at the first hit.
     */
    public static boolean hasAdapterView(ViewGroup viewGroup) {
        boolean z;
        int childCount = viewGroup.getChildCount();
        boolean z2 = false;
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null) {
                if (childAt instanceof AdapterView) {
                    return true;
                }
                if (childAt instanceof ViewGroup) {
                    // A miss in a nested group lets the loop go on to the next child; a hit
                    // returns at once.
                    z = hasAdapterView((ViewGroup) childAt);
                    z2 = z;
                    if (z) {
                        return z2;
                    }
                }
            }
        }
        return z2;
    }

    @Override
    public final View createItemView(int i) {
        Drawable drawable = ((AvatarData) ((ArrayList) this.secondary).get(i)).icon;
        ImageView imageView = new ImageView((Context) this.primary);
        // Item 0 uses the default margin resource on every side; other items use the side, top and
        // bottom resources.
        int i2 = com.samsung.android.app.clockpack.R.dimen.setting_subscreen_ar_custom_clock_default_thumbnail_margin;
        if (drawable == null) {
            ClockLog.logInfo("ARCustomItemViewMaker", "createItem: thumbnail is null");
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        int i3 = i == 0 ? com.samsung.android.app.clockpack.R.dimen.setting_subscreen_ar_custom_clock_default_thumbnail_margin : com.samsung.android.app.clockpack.R.dimen.setting_subscreen_ar_custom_clock_thumbnail_margin_side;
        int i4 = i == 0 ? com.samsung.android.app.clockpack.R.dimen.setting_subscreen_ar_custom_clock_default_thumbnail_margin : com.samsung.android.app.clockpack.R.dimen.setting_subscreen_ar_custom_clock_thumbnail_margin_top;
        if (i != 0) {
            i2 = com.samsung.android.app.clockpack.R.dimen.setting_subscreen_ar_custom_clock_thumbnail_margin_bottom;
        }
        // Each margin resource is read as a float fraction of the drawable size. For example, 0.1
        // on a 200 by 100 icon gives 20 on the left and right and 10 on the top.
        TypedValue typedValue = new TypedValue();
        ((Context) this.primary).getResources().getValue(i3, typedValue, true);
        Rect rect = new Rect();
        int round = Math.round(typedValue.getFloat() * ((float) intrinsicWidth));
        rect.left = round;
        rect.right = round;
        ((Context) this.primary).getResources().getValue(i4, typedValue, true);
        rect.top = Math.round(typedValue.getFloat() * ((float) intrinsicHeight));
        ((Context) this.primary).getResources().getValue(i2, typedValue, true);
        rect.bottom = Math.round(typedValue.getFloat() * ((float) intrinsicHeight));
        // Renders the drawable at its intrinsic size first; the margins are cut off afterwards.
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(createBitmap));
        // Crop size is the width minus the left and right margins and the height minus the top and
        // bottom margins. In the example above, with a bottom of 10, that gives 200-20-20=160 by
        // 100-10-10=80.
        Point point = new Point(intrinsicWidth - rect.left, intrinsicHeight - rect.top);
        point.x -= rect.right;
        point.y -= rect.bottom;
        imageView.setImageBitmap(Bitmap.createBitmap(createBitmap, rect.left, rect.top, point.x, point.y));
        return imageView;
    }

    @Override
    public final View findView(int i) {
        return createItemView(i);
    }

    /**
     * Looks the name up in the font table and logs a debug line on a miss.
     */
    public final boolean hasBitmapFont(String str) {
        boolean containsKey = ((Map) this.primary).containsKey(str);
        if (!containsKey) {
            Log.d("Watch:BitmapFontManager", "Bitmap font " + str + " is not exist");
        }
        return containsKey;
    }

    /**
     * Removes the same integer key from both maps, keeping them in step.
     */
    public final void removeEntry(int i) {
        ((HashMap) this.primary).remove(Integer.valueOf(i));
        ((HashMap) this.secondary).remove(Integer.valueOf(i));
    }

    @Override
    public final int reset() {
        return 0;
    }

    @Override
    public final void deleteImageContent() {
        // The apply button is refreshed before the image path is set to the empty marker. Settings may be null, in
        // which case only the log and the refresh happen.
        CalviLixLogger.logEvent(((BridaVelSettingsContainer) this.secondary).getContext(), "116", "2153");
        ((BridaVelSettingsContainer) this.secondary).updateApplyButtonState();
        BridaVelSettingsContainer bridaVelSettingsContainer = (BridaVelSettingsContainer) this.secondary;
        if (bridaVelSettingsContainer.settings != null) {
            bridaVelSettingsContainer.settings.imageFilePath = SolterexImageType.IMAGE_EMPTY.toString();
        }
    }

    /**
     * Deletes every log row whose timestamp is less than or equal to j.
     */
    public final void deleteLogsBefore(long j) {
        ((LogDatabaseHelper) this.primary).getWritableDatabase().delete("logs_v2", "timestamp <= " + j, null);
    }

    @Override
    public final void exceededGifMaxTime() {
        // The toast uses a themed wrapper context. Unlike deleteImageContent, this method expects
        // settings to be non-null. Primary must be the BridaVelView, which is sent back to its
        // adding state.
        String string = ((BridaVelSettingsContainer) this.secondary).getContext().getString(com.samsung.android.app.clockpack.R.string.settings_add_gif_too_long_msg);
        Context context = ((BridaVelSettingsContainer) this.secondary).getContext();
        Toast.makeText(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light), string, Toast.LENGTH_SHORT).show();
        BridaVelSettingsContainer bridaVelSettingsContainer = (BridaVelSettingsContainer) this.secondary;
        // Sets the path to null, whereas deleteImageContent stores the empty marker.
        bridaVelSettingsContainer.settings.imageFilePath = null;
        bridaVelSettingsContainer.mImageType = SolterexImageType.IMAGE_EMPTY;
        bridaVelSettingsContainer.bridaVelView.updateIsEmptyContent(true);
        ((BridaVelSettingsContainer) this.secondary).updateApplyButtonState();
        ((BridaVelView) this.primary).showImageAddingView();
    }

    /**
     * Returns true only when the stored text is "true" in any letter case, following
     * Boolean.parseBoolean; a missing key or any other text gives false.
     */
    public final boolean getBoolean(String str) {
        String str2;
        str2 = (String) ((ArrayMap) this.primary).get(str);
        if (str2 != null) {
            try {
                return Boolean.parseBoolean(str2);
            } catch (NumberFormatException unused) {
            }
        }
        return false;
    }

    @Override
    public final void failedAnimatedContentLoading() {
        Toast.makeText(((BridaVelSettingsContainer) this.secondary).getContext(), com.samsung.android.app.clockpack.R.string.image_loading_failed, Toast.LENGTH_SHORT).show();
        BridaVelSettingsContainer bridaVelSettingsContainer = (BridaVelSettingsContainer) this.secondary;
        if (bridaVelSettingsContainer.bridaVelView != null) {
            bridaVelSettingsContainer.bridaVelView.showImageAddingView();
        }
        BridaVelSettingsContainer bridaVelSettingsContainer2 = (BridaVelSettingsContainer) this.secondary;
        SolterexImageType solterexImageType = SolterexImageType.IMAGE_EMPTY;
        bridaVelSettingsContainer2.mImageType = solterexImageType;
        bridaVelSettingsContainer2.updateApplyButtonState();
    }

    /**
     * Maps each element of the secondary list through an IntUnboxFunction built with 4 and
     * collects the results in list order.
     */
    public final int[] toIntArray() {
        return ((List) this.secondary).stream().mapToInt(new IntUnboxFunction(4)).toArray();
    }

    public final BitmapDrawable loadBitmapFontDrawable(String str, int i, BitmapGlyph bitmapGlyph) {
        // Keeps the glyph's aspect ratio at the requested height i, loading it at width / (height
        // / i). For example, a 40 by 80 glyph at height 20 loads as 10 by 20. Returns null on
        // failure after logging the font's summary.
        BitmapDrawable loadBitmap = ((BitmapFontLoader) this.secondary).loadBitmap(bitmapGlyph.resourceName, (int) (((float) bitmapGlyph.width) / (((float) bitmapGlyph.height) / ((float) i))), i);
        if (loadBitmap == null) {
            Log.e("Watch:BitmapFontManager", "Failed to load bitmap font : " + bitmapGlyph.resourceName + " from " + str);
            TextSummary textSummary = (TextSummary) ((Map) this.primary).get(str);
            Log.d("Watch:BitmapFontManager", textSummary.toString());
        }
        return loadBitmap;
    }

    @Override
    public final void invalidGifDuration() {
        Toast.makeText(((BridaVelSettingsContainer) this.secondary).getContext(), com.samsung.android.app.clockpack.R.string.settings_show_gif_as_image_msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the activeclock setting; returns -1 when it is missing or not an integer.
     */
    public final int getActiveClockId() {
        String str = (String) ((ArrayMap) this.primary).get("activeclock");
        if (str != null) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException unused) {
            }
        }
        return -1;
    }

    /**
     * Adds the key to the ordered key list once, then returns that key's list, creating it on
     * first use. The method shares this object's lock with findAssignable.
     */
    public final synchronized List getOrCreateList(String str) {
        List list;
        if (!((List) this.primary).contains(str)) {
            ((List) this.primary).add(str);
        }
        list = (List) ((Map) this.secondary).get(str);
        if (list == null) {
            list = new ArrayList();
            ((Map) this.secondary).put(str, list);
        }
        return list;
    }

    /**
     * Every element of primary must be a Float; a null element fails when unboxed.
     */
    public final float[] toFloatArray() {
        float[] fArr = new float[((List) this.primary).size()];
        for (int i = 0; i < ((List) this.primary).size(); i++) {
            fArr[i] = ((Float) ((List) this.primary).get(i)).floatValue();
        }
        return fArr;
    }

    @Override
    public final Object construct() {
        int i = this.kind;
        if (i == 7) {
            try {
                return ((Constructor) this.primary).newInstance(null);
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to invoke " + ((Constructor) this.primary) + " with no args", e);
            } catch (InvocationTargetException e2) {
                // Unwraps the invocation exception so that the constructor's own failure becomes
                // the cause.
                throw new RuntimeException("Failed to invoke " + ((Constructor) this.primary) + " with no args", e2.getTargetException());
            } catch (IllegalAccessException e3) {
                throw new AssertionError(e3);
            }
        } else {
            Type type = (Type) this.primary;
            // A raw type, or a type argument that is not a Class, is rejected with
            // JsonIOException.
            if (type instanceof ParameterizedType) {
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type2 instanceof Class) {
                    return EnumSet.noneOf((Class) type2);
                }
                throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + ((Type) this.primary).toString());
            }
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + ((Type) this.primary).toString());
        }
    }

    /**
     * The cache key is the type, then '#', then the name; for example name clock and type id give
     * "id#clock". Lookups that return 0 or less are logged and not cached, so they are retried on
     * the next call.
     */
    public final int getResourceId(String str, String str2) {
        String str3 = str2 + "#" + str;
        Integer num = (Integer) ((Map) this.primary).get(str3);
        if (num != null) {
            return num.intValue();
        }
        int identifier = ((Context) this.secondary).getResources().getIdentifier(str, str2, ((Context) this.secondary).getPackageName());
        if (identifier <= 0) {
            Log.e("SystemUIWidgetRes", "Invalid " + str);
        } else {
            ((Map) this.primary).put(str3, Integer.valueOf(identifier));
        }
        return identifier;
    }

    /**
     * Walks the keys in registration order. It collects a pair's second class when the pair's
     * first class is a supertype of cls and its second class is a subtype of cls2. Duplicates are
     * skipped, keeping first-seen order.
     */
    public final synchronized ArrayList findAssignable(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((List) this.primary).iterator();
        while (it.hasNext()) {
            List<ClassPair> list = (List) ((Map) this.secondary).get((String) it.next());
            if (list != null) {
                for (ClassPair classPair : list) {
                    if (classPair.first.isAssignableFrom(cls) && cls2.isAssignableFrom(classPair.second) && !arrayList.contains(classPair.second)) {
                        arrayList.add(classPair.second);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final void onFinishGifRecoding(int i, String str) {
        ClockLog.log("AODBridaVelSettingsContainer", StringUtils.newBuilder("onFinishGifRecoding result = ", i, " ImageContentType = ").append(((BridaVelSettingsContainer) this.secondary).mImageType).toString(), LogLevel.IMPORTANT);
        if (i == 0) {
            AodContentSettingData aodContentSettingData = new AodContentSettingData(((BridaVelSettingsContainer) this.secondary).getContext());
            aodContentSettingData.setImageType(((BridaVelSettingsContainer) this.secondary).mImageType, null);
            aodContentSettingData.saveData();
        } else if (-1 == i) {
            ((BridaVelSettingsContainer) this.secondary).post(new androidx.activity.b_2(13, this));
            CommonUtils.handleRecordingFailure(str);
        }
        ((BridaVelSettingsContainer) this.secondary).onFinish(i);
    }

    public final void insertLog(LogData sendRequest) {
        // Writes the log's timestamp, value and category abbreviation. The tag is not stored;
        // queryLogs fills it from the row id instead.
        SQLiteDatabase writableDatabase = ((LogDatabaseHelper) this.primary).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(sendRequest.timestamp));
        contentValues.put("data", sendRequest.value);
        contentValues.put("logtype", sendRequest.category.getAbbrev());
        writableDatabase.insert("logs_v2", null, contentValues);
    }

    @Override
    public final void run() {
        // Sends with argument 1 first, then 0, both with the receiver's target as the config.
        new PropertySender(1, (Context) this.primary, (AnalyticsConfig) ((DispatchReceiver) this.secondary).target).send();
        new PropertySender(0, (Context) this.primary, (AnalyticsConfig) ((DispatchReceiver) this.secondary).target).send();
    }

    /**
     * True only when both lists hold at least two elements.
     */
    public final boolean hasEnoughEntries() {
        return ((List) this.secondary).size() >= 2 && ((List) this.primary).size() >= 2;
    }

    /**
     * Without a pool, a fresh array of size i is made; otherwise the pool supplies the byte array.
     */
    public final byte[] createBuffer(int i) {
        ArrayPool byteArrayPool = (ArrayPool) this.secondary;
        if (byteArrayPool == null) {
            return new byte[i];
        }
        return byteArrayPool.get(i, byte[].class);
    }

    @Override
    public final String toString() {
        int i = this.kind;
        if (i != 18) {
            return super.toString();
        }
        return "Filename = " + (String) this.primary + "\nDroidname = " + (String) this.secondary;
    }

    /**
     * Runs the given SQL on the readable database and refills the shared queue. The same queue
     * object is returned each time, so the next call clears the earlier results.
     */
    public final Queue queryLogs(String str) {
        ((Queue) this.secondary).clear();
        Cursor rawQuery = ((LogDatabaseHelper) this.primary).getReadableDatabase().rawQuery(str, null);
        while (rawQuery.moveToNext()) {
            LogData sendRequest = new LogData();
            sendRequest.tag = rawQuery.getString(rawQuery.getColumnIndex("_id"));
            sendRequest.value = rawQuery.getString(rawQuery.getColumnIndex("data"));
            sendRequest.timestamp = rawQuery.getLong(rawQuery.getColumnIndex("timestamp"));
            // Any logtype other than the DEVICE abbreviation maps to UIX.
            sendRequest.category = rawQuery.getString(rawQuery.getColumnIndex("logtype")).equals(LogCategory.DEVICE.getAbbrev()) ? LogCategory.DEVICE : LogCategory.UIX;
            ((Queue) this.secondary).add(sendRequest);
        }
        rawQuery.close();
        return (Queue) this.secondary;
    }

    /**
     * Replaces primary with a clock type, such as the TYPE_NONE that kind 15 starts with.
     */
    public final void setPrimary(ClockType clockType) {
        this.primary = clockType;
    }

    /**
     * Clears earlier settings and then splits the string on commas. A piece with '=' after its
     * first character becomes a trimmed key and value; any other piece becomes a key with value
     * "true", so a piece starting with '=' is stored whole as a key. For example, "activeclock=3,
     * aod" gives activeclock→3 and aod→true, while null leaves the map empty.
     */
    public final void parseSettings(String str) {
        ((ArrayMap) this.primary).clear();
        if (str != null) {
            ((TextUtils.StringSplitter) this.secondary).setString(str);
            try {
                for (String str2 : (TextUtils.StringSplitter) this.secondary) {
                    int indexOf = str2.indexOf(61);
                    if (indexOf > 0) {
                        ((ArrayMap) this.primary).put(str2.substring(0, indexOf).trim(), str2.substring(indexOf + 1).trim());
                    } else {
                        ((ArrayMap) this.primary).put(str2.trim(), "true");
                    }
                }
            } catch (NullPointerException unused) {
            }
        }
    }

    /**
     * Shows the first record's toast by sending message 0 to that toast's handler. It then drops
     * any pending messages for the record and queues message 1 for it after its duration.
     */
    public final void showNextToast() {
        ToastRecord toastRecord = (ToastRecord) ((ArrayList) this.primary).get(0);
        if (toastRecord != null) {
            DozeToast dozeToast = (DozeToast) toastRecord.toast;
            ClockLog.logInfo("DozeToast", "SHOW: " + dozeToast);
            dozeToast.handler.obtainMessage(0).sendToTarget();
            ((Handler) this.secondary).removeCallbacksAndMessages(toastRecord);
            Message obtain = Message.obtain((Handler) this.secondary, 1, toastRecord);
            ((Handler) this.secondary).sendMessageDelayed(obtain, toastRecord.duration);
        }
    }

    /**
     * Posts the update as a task on the stored handler, so it runs on that handler's thread rather
     * than the caller's.
     */
    public final void updateTileData(TileData tileData) {
        FaceLog.debug("TilesDataController", "updateTileDataByWidgetId tile data=" + tileData);
        ((Handler) this.secondary).post(new TileDataUpdateTask(this, tileData, 1));
    }
}
