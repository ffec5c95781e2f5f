/*
 * Holds four untyped slots whose meaning depends on which constructor built the object, and every
 * method casts the slots to the types it expects, so a method only works on an object whose slots
 * hold those types and otherwise throws ClassCastException. The action-mode callbacks translate
 * appcompat sessions and menus into framework wrappers and cache them in the slot lists and maps.
 * The diagnostic methods build a report from a configuration and an event, then either call a
 * content provider or send a broadcast, depending on the status that run reads first. Other
 * members keep fragment bookkeeping in maps keyed by fragment key, build a codepoint table from a
 * metadata buffer, create instances without constructors, and wrap data sources.
 */
package app.reflection;

import util.StringUtils;
import app.clock.settings.ClockPackMarker;
import app.clock.settings.ClockState;
import app.clock.settings.SettingsContainerCallback;
import app.clockstyle.ClockStyleAdapter;
import app.clockstyle.ClockStyleCallback;
import app.clockstyle.ClockStyleRecyclerView;
import app.clockstyle.DecorationInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import app.util.ClockLog;
import app.util.LogLevel;
import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import aod.common.CalviLixLogger;
import app.common.util.CommonUtils;
import app.device.ClockFaceUtils;
import clock.util.ClockUtils;
import windowinsets.EventDispatcher;
import androidx.core.util.Preconditions;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.appcompat.view.menu.MenuBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import settings.AbsSettings;
import settings.SystemSettings;
import settings.SystemSettingsCache;
import settings.TimeSettings;
import token.IdentityToken;
import androidx.core.util.Pools;
import androidx.constraintlayout.solver.SolverVariable;
import handler.HandlerCallback;
import tiles.TileData;
import androidx.emoji2.text.o_2;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.u0_2;
import androidx.fragment.app.v_2;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.q_2;
import ui.ActionModeCallback;
import androidx.appcompat.view.SupportActionModeWrapper;
import filesource.FileDataSource;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import metadata.MetadataBuffer;
import metadata.MetadataReader;
import config.DiagConfiguration;
import diagmon.DiagMonHelper;
import datasource.DataSource;
import datasource.DataSourceParams;
import datasource.DataSourceProvider;
import animation.RotationAnimatable;
import values.AnimatableValue;
import androidx.appcompat.view.menu.MenuItemImpl;
import analytics.AnalyticsConfig;
import applifecycle.AppLifecycle;
import control.Controller;

// Copy of library internals merged into ClockController; moved here unchanged (no app code calls it).
// Its members implement the interfaces that ClockController did.
public abstract class ClockControllerLibraryCopy implements ActionModeCallback, DataSourceProvider, ObjectConstructor, Controller {
    /**
     * Holds the action-mode callback, the report Context, the metadata buffer, the class to
     * allocate, an animatable or the Application, by constructor; the fragment methods read it as
     * the list of added fragments and lock on that list.
     */
    public Object primary;
    /**
     * Holds the wrapper Context, the DiagConfiguration, the codepoint char array or the allocator;
     * the fragment methods read it as a map from fragment key to state manager, where a null value
     * marks a removed entry.
     */
    public Object secondary;
    /**
     * Holds the cached action-mode wrappers, the report options bundle, the metadata tree or the
     * Type used in construct's error message; replaceFragmentEntry reads it as a map of saved
     * states.
     */
    public Object tertiary;
    /**
     * Holds the menu cache, the event builder or the Typeface; createDataSource reads it as the
     * inner DataSourceProvider.
     */
    public Object quaternary;

    /**
     * Starts both caches empty, so the first callback for a session or menu creates its wrapper
     * and later callbacks reuse it.
     */
    public ClockControllerLibraryCopy(Context context, ActionMode.Callback callback) {
        this.secondary = context;
        this.primary = callback;
        this.tertiary = new ArrayList<>();
        this.quaternary = new SimpleArrayMap();
    }

    /**
     * Takes primary from the configuration's context so run and sendLogPath can reach a
     * ContentResolver; the bundle is read only for its "wifiOnly" flag.
     */
    public ClockControllerLibraryCopy(DiagConfiguration diagConfiguration, Bundle bundle, android.support.v4.media.b_2 eventBuilder) {
        this.primary = (Context) diagConfiguration.context;
        this.secondary = diagConfiguration;
        this.tertiary = bundle;
        this.quaternary = eventBuilder;
    }

    /**
     * Builds a codepoint table from a metadata buffer, reading the length of the vector in field 6
     * twice, once to size the array and once as the loop bound.
     */
    public ClockControllerLibraryCopy(Typeface typeface, MetadataBuffer metadataBuffer) {
        this.quaternary = typeface;
        this.primary = metadataBuffer;
        this.tertiary = new u_2(1024);
        MetadataReader reader = (MetadataBuffer) this.primary;
        // An offset of 0 means the field is absent, which gives a length of 0 and an empty array.
        int listOffset = reader.fieldOffset(6);
        int listLength;
        if (listOffset != 0) {
            int position = listOffset + reader.position;
            // The int stored at the field position is relative to that position, so adding it
            // gives the vector start, whose first int is the element count.
            int vectorStart = reader.buffer.getInt(position) + position;
            listLength = reader.buffer.getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry because Character.toChars may write a surrogate pair; for example
        // entry 3 writes at indices 6 and 7, and a codepoint up to 0xFFFF fills only index 6.
        this.secondary = new char[listLength * 2];
        MetadataReader countReader = (MetadataBuffer) this.primary;
        int countOffset = countReader.fieldOffset(6);
        int count;
        if (countOffset != 0) {
            int position = countOffset + countReader.position;
            int vectorStart = countReader.buffer.getInt(position) + position;
            count = countReader.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        // Each entry is wrapped with its index, its codepoint is written into the array, and the
        // entry is added to the tree in tertiary.
        for (int index = 0; index < count; index++) {
            o_2 metadata = new o_2(this, index);
            MetadataReader item = metadata.c();
            int codepointOffset = item.fieldOffset(4);
            // Field 4 holds the entry's codepoint; if it is absent, 0 is written.
            Character.toChars(codepointOffset != 0 ? item.buffer.getInt(codepointOffset + item.position) : 0, (char[]) this.secondary, index * 2);
            // An entry whose length is not positive throws IllegalArgumentException and aborts
            // construction, since the add below uses length minus one as its last index.
            Preconditions.checkArgument(metadata.b() > 0, "invalid metadata codepoint length");
            ((u_2) this.tertiary).a(metadata, 0, metadata.b() - 1);
        }
    }

    /**
     * Picks an allocator by trying three reflective strategies in order; each one runs only if the
     * one before it threw, and any Exception counts as a failure.
     */
    public ClockControllerLibraryCopy(ConstructorConstructor owner, Class cls, Type type) {
        this.quaternary = owner;
        this.primary = cls;
        this.tertiary = type;
        UnsafeAllocator allocator;
        try {
            // First strategy: the Unsafe singleton read from its private static field, whose
            // allocateInstance creates an object without running any constructor.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new com.google.gson.internal.n_2(method, unsafe);
        } catch (Exception e) {
            try {
                // Second strategy: the hidden getConstructorId and newInstance methods of
                // ObjectStreamClass, with the constructor id taken for Object.class.
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                int intValue = (Integer) declaredMethod.invoke(null, Object.class);
                Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstanceMethod.setAccessible(true);
                allocator = new com.google.gson.internal.o_2(intValue, newInstanceMethod);
            } catch (Exception e2) {
                try {
                    // Third strategy: the hidden two-class newInstance method of
                    // ObjectInputStream.
                    Method declaredMethod = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod.setAccessible(true);
                    allocator = new com.google.gson.internal.p_2(declaredMethod);
                } catch (Exception e3) {
                    allocator = new q_2();
                }
            }
        }
        // construct() later calls this allocator with the class in primary; tertiary is used only in the
        // error message.
        this.secondary = allocator;
    }

    public ClockControllerLibraryCopy(RotationAnimatable rotationAnimatable, RotationAnimatable rotationAnimatable2, AnimatableValue animatableValue, AnimatableValue animatableValue2) {
        this.primary = rotationAnimatable;
        this.secondary = rotationAnimatable2;
        this.tertiary = animatableValue;
        this.quaternary = animatableValue2;
    }

    /**
     * Leaves tertiary null for this use.
     */
    public ClockControllerLibraryCopy(Application application, AnalyticsConfig analyticsConfig, AppLifecycle appLifecycle) {
        this.primary = application;
        this.secondary = analyticsConfig;
        this.tertiary = null;
        this.quaternary = appLifecycle;
    }

    /**
     * Flattens configuration and event fields into string entries; an exception anywhere in the
     * outer try makes the result null, which sendReport reports as "No EventObject".
     */
    public static Bundle buildEventBundle(DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("serviceId", (String) diagConfiguration.serviceId);
            bundle.putString("serviceVersion", (String) diagConfiguration.serviceVersion);
            bundle.putString("serviceDefinedKey", (String) eventBuilder.c);
            bundle.putString("errorCode", (String) eventBuilder.d);
            bundle.putString("errorDesc", (String) eventBuilder.e);
            bundle.putString("relayClientVersion", (String) eventBuilder.f);
            bundle.putString("relayClientType", (String) eventBuilder.g);
            JSONObject extension = (JSONObject) eventBuilder.h;
            // A null extension is stored as an empty string, not left out.
            bundle.putString("extension", extension == null ? "" : extension.toString());
            bundle.putString("deviceId", (String) diagConfiguration.deviceId);
            bundle.putString("serviceAgreeType", diagConfiguration.getAgreeType());
            String sdkVersion = "";
            try {
                sdkVersion = String.valueOf(605066);
            } catch (Exception e) {
            }
            bundle.putString("sdkVersion", sdkVersion);
            bundle.putString("sdkType", "S");
            // If a JSON put fails, the memory entry still gets whatever the object holds by then,
            // at least "{}".
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("VM", android.support.v4.media.b_2.c());
                jSONObject.put("NATIVE", android.support.v4.media.b_2.b());
                f_2.logDebug(jSONObject.toString());
            } catch (JSONException e2) {
            }
            bundle.putString("memory", jSONObject.toString());
            bundle.putString("storage", android.support.v4.media.b_2.a().toString());
            f_2.logDebug("Generated EventObject");
        } catch (Exception e3) {
            bundle = null;
        }
        return bundle;
    }

    /**
     * Does nothing for a missing file; a failed delete is only logged and is not thrown.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(file.delete() ? "Removed zipFile : " : "Couldn't removed zipFile : ");
            stringBuilder.append(path);
            f_2.logDebug(stringBuilder.toString());
        }
    }

    /**
     * Always sets "fileDescriptor": to the opened descriptor, or to null after a failure, which is
     * logged with the exception message.
     */
    public static void attachLogFile(Bundle bundle, String path) {
        ParcelFileDescriptor parcelFileDescriptor;
        StringBuilder stringBuilder;
        try {
            File file = new File(path);
            parcelFileDescriptor = ParcelFileDescriptor.open(file, 268435456);
            f_2.logDebug("Zipping logs is completed");
            stringBuilder = new StringBuilder();
            stringBuilder.append("Zipped file size : ");
            stringBuilder.append(parcelFileDescriptor.getStatSize());
            f_2.logDebug(stringBuilder.toString());
        } catch (Exception e) {
            f_2.logError(e.getMessage());
            parcelFileDescriptor = null;
        }
        bundle.putParcelable("fileDescriptor", parcelFileDescriptor);
    }

    /**
     * A null or empty log path throws IOException "Not found" after a warning; otherwise the
     * path's contents are zipped into files/zip under a name built from the current millisecond
     * count.
     */
    public static String zipLogs(Context context, String logPath) throws Exception {
        if (TextUtils.isEmpty(logPath)) {
            f_2.logWarn("No Log Path, You have to set LogPath to report logs");
            throw new IOException("Not found");
        }
        try {
            String zipDirectory = context.getFilesDir().getAbsolutePath() + "/zip";
            // The mkdir result is ignored, so an existing zip directory is reused.
            new File(zipDirectory).mkdir();
            String zipName = System.currentTimeMillis() + ".zip";
            String zipPath = zipDirectory + "/" + zipName;
            ClockFaceUtils.zipDirectory(logPath, zipPath);
            return zipPath;
        } catch (Exception e) {
            // Any zipping failure is logged and then thrown again to the caller.
            f_2.logWarn("Zipping failure");
            f_2.logWarn("Exception : " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns true only when the configuration is non-null, the event bundle is built, both
     * bundles pass Checks.isValidBundle and the provider call finishes; any exception gives false.
     */
    public static boolean sendReport(Context context, DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder, Bundle bundle) {
        try {
            if (diagConfiguration == null) {
                f_2.logWarn("No Configuration");
                f_2.logWarn("You have to set DiagMonConfiguration");
                return false;
            }
            Bundle eventBundle = buildEventBundle(diagConfiguration, eventBuilder);
            if (eventBundle == null) {
                f_2.logWarn("No EventObject");
                return false;
            } else if (Checks.isValidBundle(bundle)) {
                if (Checks.isValidBundle(eventBundle)) {
                    f_2.logInfo("Valid SR, ER object");
                    f_2.logInfo("Report your logs");
                    f_2.logInfo("networkMode : " + bundle.getBoolean("wifiOnly", true));
                    // A missing "wifiOnly" in the caller's bundle counts as true, both in the log
                    // and in the copied value.
                    eventBundle.putBoolean("wifiOnly", bundle.getBoolean("wifiOnly", true));
                    String zipPath = zipLogs(context, (String) eventBuilder.a);
                    attachLogFile(eventBundle, zipPath);
                    DiagMonHelper.checkResult(context.getContentResolver().call(DiagMonHelper.CONTENT_URI, "event_report", "eventReport", eventBundle));
                    // Read back from the bundle because attachLogFile may have stored null there;
                    // a close failure is ignored.
                    ParcelFileDescriptor sentDescriptor = eventBundle.getParcelable("fileDescriptor");
                    if (sentDescriptor != null) {
                        try {
                            sentDescriptor.close();
                        } catch (IOException closeException) {
                        }
                    }
                    // The zip is deleted only after the provider call has returned.
                    if (!zipPath.isEmpty()) {
                        deleteFile(zipPath);
                    }
                    return true;
                }
                f_2.logWarn("Invalid ER object");
                return false;
            } else {
                f_2.logWarn("Invalid SR object");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Finds the wrapper by identity of its session with a linear scan that skips null slots,
     * otherwise creates and appends one; nothing here removes entries, so the list keeps one
     * wrapper per session seen.
     */
    public final SupportActionModeWrapper getActionWrapper(androidx.appcompat.view.ActionMode actionSession) {
        int size = ((ArrayList) this.tertiary).size();
        for (int i = 0; i < size; i++) {
            SupportActionModeWrapper actionWrapper = (SupportActionModeWrapper) ((ArrayList) this.tertiary).get(i);
            if (actionWrapper != null && actionWrapper.session == actionSession) {
                return actionWrapper;
            }
        }
        SupportActionModeWrapper actionWrapper = new SupportActionModeWrapper((Context) this.secondary, actionSession);
        ((ArrayList) this.tertiary).add(actionWrapper);
        return actionWrapper;
    }

    /**
     * Returns the active state managers without the null placeholders left by
     * removeActiveFragment, in HashMap iteration order.
     */
    public final ArrayList getFragmentList() {
        ArrayList arrayList = new ArrayList<>();
        for (u0_2 stateManager : (Collection<u0_2>) ((HashMap) this.secondary).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Keeps one element per map entry, with null for placeholders, so the size always equals the
     * map size.
     */
    public final ArrayList getFragmentItems() {
        ArrayList arrayList = new ArrayList<>();
        for (u0_2 stateManager : (Collection<u0_2>) ((HashMap) this.secondary).values()) {
            arrayList.add(stateManager != null ? stateManager.c : null);
        }
        return arrayList;
    }

    /**
     * The emptiness check runs without the lock as a fast path; the copy is taken under the same
     * monitor that addFragment locks, so callers can iterate it without locking.
     */
    public final List getSnapshotList() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.primary)) {
            return new ArrayList<>((ArrayList) this.primary);
        }
    }

    /**
     * Caches one MenuWrapperICS per MenuBuilder, so create and prepare callbacks on the same menu
     * receive the same wrapper.
     */
    public final Menu getMenuFor(MenuBuilder menuBuilder) {
        Menu menu = (Menu) ((SimpleArrayMap) this.quaternary).getOrDefault(menuBuilder, null);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.secondary, menuBuilder);
            ((SimpleArrayMap) this.quaternary).put(menuBuilder, menu);
        }
        return menu;
    }

    /**
     * Keyed by fragment.g; a non-null entry already under that key wins and the call is ignored,
     * while a null placeholder is overwritten.
     */
    public final void addActiveFragment(u0_2 stateManager) {
        v_2 fragment = stateManager.c;
        if (((HashMap) this.secondary).get(fragment.g) != null) {
            return;
        }
        ((HashMap) this.secondary).put(fragment.g, stateManager);
        Log.d("FragmentManager", this + " put " + fragment + " to Active Fragments, mActive size: " + ((HashMap) this.secondary).size());
        if (o0_2.I(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * Builds a nested DiagMon, CFailLogUpload, Ext bundle; an app uid of 1000 selects the V2
     * action, and any other uid selects the APP action.
     */
    public final Intent buildErrorIntent(Context context, DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder) {
        Intent intent;
        JSONObject jSONObject = new JSONObject();
        if (context.getApplicationInfo().uid == 1000) {
            intent = new Intent("com.sec.android.diagmonagent.intent.REPORT_ERROR_V2");
        } else {
            intent = new Intent("com.sec.android.diagmonagent.intent.REPORT_ERROR_APP");
        }
        Bundle bundle = new Bundle();
        intent.addFlags(32);
        bundle.putBundle("DiagMon", new Bundle());
        bundle.getBundle("DiagMon").putBundle("CFailLogUpload", new Bundle());
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").putString("ServiceID", (String) diagConfiguration.serviceId);
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").putBundle("Ext", new Bundle());
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("ClientV", ClockUtils.getVersionName(context));
        // RelayClient, RelayClientV and EventID are added only when non-empty, while ResultCode
        // and UiMode are always added.
        if (!TextUtils.isEmpty((String) eventBuilder.g)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("RelayClient", (String) eventBuilder.g);
        }
        if (!TextUtils.isEmpty((String) eventBuilder.f)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("RelayClientV", (String) eventBuilder.f);
        }
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("UiMode", "0");
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("ResultCode", (String) eventBuilder.d);
        if (!TextUtils.isEmpty((String) eventBuilder.c)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("EventID", (String) eventBuilder.c);
        }
        // A JSON failure is only logged, so Description may hold a partial object.
        try {
            jSONObject.put("SasdkV", "6.05.066");
            String tag = DiagMonHelper.TAG;
            String sdkVersion = "";
            try {
                sdkVersion = String.valueOf(605066);
            } catch (Exception e) {
            }
            jSONObject.put("SdkV", sdkVersion);
            jSONObject.put("TrackingID", (String) diagConfiguration.trackingId);
            jSONObject.put("Description", (String) eventBuilder.e);
        } catch (JSONException e2) {
            f_2.logError(e2.getMessage());
        }
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("Description", jSONObject.toString());
        // WifiOnlyFeature is "1" when the stored options have wifiOnly true or lack the key, and
        // "0" otherwise.
        if (((Bundle) this.tertiary).getBoolean("wifiOnly", true)) {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("WifiOnlyFeature", "1");
        } else {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("WifiOnlyFeature", "0");
        }
        intent.putExtra("uploadMO", bundle);
        // setFlags replaces the flags set by addFlags above with the same value.
        intent.setFlags(32);
        f_2.logInfo("EventObject is generated");
        return intent;
    }

    /**
     * Stores null under the key instead of removing it, so the key stays until removeNullEntries
     * runs; the verbose log appears only when a manager was actually present.
     */
    public final void removeActiveFragment(u0_2 stateManager) {
        v_2 fragment = stateManager.c;
        // When fragment.C is set, q0_2.g is called with the fragment before the entry is cleared.
        if (fragment.C) {
            ((q0_2) this.quaternary).g(fragment);
        }
        u0_2 previous = (u0_2) ((HashMap) this.secondary).put(fragment.g, null);
        Log.d("FragmentManager", this + "put null to Active Fragments, mActive size: " + ((HashMap) this.secondary).size() + ", fragment: " + fragment);
        if (previous == null) {
            return;
        }
        if (o0_2.I(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Builds the provider authority from the configured service id and passes the event's log path
     * with method "update_path"; any failure is only logged.
     */
    public final void sendLogPath() {
        try {
            String serviceId = (String) ((DiagConfiguration) this.secondary).serviceId;
            String tag = DiagMonHelper.TAG;
            String authority = "com.sec.android.log." + serviceId;
            ((Context) this.primary).getContentResolver().call(Uri.parse("content://" + authority), "update_path", (String) ((android.support.v4.media.b_2) this.quaternary).a, null);
        } catch (Exception e) {
            f_2.logWarn("fail to send log path: " + e.getMessage());
        }
    }

    /**
     * A null state removes the key and a non-null one replaces it; either way the previous value
     * is returned.
     */
    public final s0_2 replaceFragmentEntry(String who, s0_2 state) {
        return (s0_2) (state != null ? ((HashMap) this.tertiary).put(who, state) : ((HashMap) this.tertiary).remove(who));
    }

    @Override
    public final boolean onActionItemClicked2(androidx.appcompat.view.ActionMode actionSession, MenuItem menuItem) {
        // The session is mapped through getActionWrapper, so the callback sees one wrapper per
        // session across all four action-mode methods.
        return ((ActionMode.Callback) this.primary).onActionItemClicked(getActionWrapper(actionSession), new MenuItemWrapperICS((Context) this.secondary, (MenuItemImpl) menuItem));
    }

    @Override
    public final int getType() {
        // Always 0.
        return 0;
    }

    @Override
    public final boolean onPrepareActionMode2(androidx.appcompat.view.ActionMode actionSession, MenuBuilder menuBuilder) {
        // Passes the cached menu wrapper so changes made during create are visible when preparing.
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(getActionWrapper(actionSession), getMenuFor(menuBuilder));
    }

    @Override
    public final DataSource createDataSource(DataSourceParams params) {
        // Calls the inner provider for each new source and wraps the result with the stored name,
        // file and callable, plus the mode from the params.
        return new FileDataSource(params.name, (String) this.primary, (File) this.secondary, (Callable) this.tertiary, params.options.mode, ((DataSourceProvider) this.quaternary).createDataSource(params));
    }

    @Override
    public final boolean onCreateActionMode2(androidx.appcompat.view.ActionMode actionSession, MenuBuilder menuBuilder) {
        // Same wrapping as prepare; this is where the session's wrapper and menu wrapper are
        // usually first created.
        return ((ActionMode.Callback) this.primary).onCreateActionMode(getActionWrapper(actionSession), getMenuFor(menuBuilder));
    }

    @Override
    public final Object construct() {
        try {
            return ((UnsafeAllocator) this.secondary).newInstance((Class) this.primary);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + (Type) this.tertiary + ". Register an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    @Override
    public final void onDestroyActionMode2(androidx.appcompat.view.ActionMode actionSession) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(getActionWrapper(actionSession));
    }

    /**
     * A fragment already in the list throws IllegalStateException; the check runs outside the lock
     * and the add runs inside it, and fragment.m is set only after a successful add.
     */
    public final void addFragment(v_2 fragment) {
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.primary)) {
            ((ArrayList) this.primary).add(fragment);
        }
        fragment.m = true;
    }

    /**
     * Drops every null placeholder from the active map in one pass, so keys cleared by
     * removeActiveFragment disappear.
     */
    public final void removeNullEntries() {
        ((HashMap) this.secondary).values().removeAll(Collections.singleton(null));
    }

    /**
     * Runs the report in order: stops if disabled, then needs the log path to be a directory with
     * at least one entry, then the status picks the route: 0 not installed, 1 legacy broadcast, 2
     * provider report, anything else aborts. Failures are logged as warnings and never thrown; for
     * example status 2 with sendReport returning false logs "failed to customEventReport".
     */
    @Override
    public final void run() {
        try {
            if (DiagMonHelper.isDisabled()) {
                return;
            }
            String logPath = (String) ((android.support.v4.media.b_2) this.quaternary).a;
            boolean reported = false;
            boolean hasLogs = false;
            if (!TextUtils.isEmpty(logPath)) {
                File file = new File(logPath);
                File[] listFiles;
                if (file.isDirectory() && (listFiles = file.listFiles()) != null && listFiles.length >= 1) {
                    hasLogs = true;
                }
            }
            if (!hasLogs) {
                f_2.logWarn("You have to properly set LogPath");
                return;
            }
            int status = DiagMonHelper.getStatus((Context) this.primary);
            if (status != 0) {
                if (status == 1) {
                    f_2.logDebug("LEGACY DMA");
                    reported = sendLegacyReport((Context) this.primary, (DiagConfiguration) this.secondary, (android.support.v4.media.b_2) this.quaternary);
                } else if (status == 2) {
                    reported = sendReport((Context) this.primary, (DiagConfiguration) this.secondary, (android.support.v4.media.b_2) this.quaternary, (Bundle) this.tertiary);
                } else {
                    f_2.logWarn("Exceptional case");
                    f_2.logWarn("customEventReport is aborted");
                }
            } else {
                f_2.logWarn("not installed");
            }
            if (!reported) {
                f_2.logWarn("failed to customEventReport");
            }
        } catch (Exception e) {
            f_2.logWarn("failed to customEventReport" + e);
        }
    }

    /**
     * Needs a non-empty service id, the user's agreement and a non-empty result code in
     * eventBuilder.d; it then sends the log path before broadcasting, and returns true once the
     * broadcast is sent, regardless of delivery.
     */
    public final boolean sendLegacyReport(Context context, DiagConfiguration diagConfiguration, android.support.v4.media.b_2 eventBuilder) {
        boolean configValid;
        boolean eventValid;
        try {
            if (TextUtils.isEmpty((String) diagConfiguration.serviceId)) {
                f_2.logWarn("Service ID has to be set");
                configValid = false;
            } else if (diagConfiguration.isAgreed()) {
                configValid = true;
            } else {
                f_2.logWarn("You have to agree to terms and conditions");
                configValid = false;
            }
            if (configValid) {
                if (TextUtils.isEmpty((String) eventBuilder.d)) {
                    f_2.logWarn("No Result code - you have to set");
                    eventValid = false;
                } else {
                    eventValid = true;
                }
                if (eventValid) {
                    f_2.logDebug("Valid EventBuilder");
                    sendLogPath();
                    context.sendBroadcast(buildErrorIntent(context, diagConfiguration, eventBuilder));
                    f_2.logDebug("Report your logs");
                    return true;
                }
                f_2.logWarn("Invalid EventBuilder");
                return false;
            }
            f_2.logWarn("Invalid DiagMonConfiguration");
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Direct lookup by key; returns null both for an absent key and for a null placeholder.
     */
    public final v_2 findFragmentByTag(String who) {
        u0_2 stateManager = (u0_2) ((HashMap) this.secondary).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * Depth-first: each active fragment is matched by key, and otherwise the search goes on in the
     * store reached through fragment.v.c; the first match in HashMap iteration order is returned,
     * or null.
     */
    public final v_2 findFragmentRecursive(String who) {
        for (u0_2 stateManager : (Collection<u0_2>) ((HashMap) this.secondary).values()) {
            if (stateManager != null) {
                v_2 fragment = stateManager.c;
                if (!who.equals(fragment.g)) {
                    fragment = fragment.v.c.findFragmentRecursive(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
