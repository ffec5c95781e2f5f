/*
 * Extends V10PlacePatternModule with analyzed Wi-Fi support: it adds the Wi-Fi content URI to the
 * inherited URI list, reads Wi-Fi rows either all at once or for one place id, and registers a
 * receiver for provider-change broadcasts on Wi-Fi paths. Both reads share one parsing scheme.
 * Each queries a cursor, builds one AnalyzedWifi per row through its public no-argument
 * constructor, and fills every @ContractKey field by reflection, optionally through a
 * @ContractMapper class. A failing mandatory field, or any other parse exception, yields one ERROR
 * and drops the rows already built.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern;

import app.common.util.CommonUtils;
import com.samsung.android.rubin.sdk.util.IntentFilterHelpersKt;

import app.persona.provider.WifiContract;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.PatternMatcher;

import app.util.ResourceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.samsung.android.rubin.sdk.common.ContractKey;
import com.samsung.android.rubin.sdk.common.ContractMapper;
import com.samsung.android.rubin.sdk.common.ContractMapperInterface;
import com.samsung.android.rubin.sdk.common.RequireRunestone;
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver;
import com.samsung.android.rubin.sdk.common.RunestoneLogger;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode;
import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt;
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery;
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi;
import com.samsung.android.rubin.sdk.util.CursorExtendFunctionsKt;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


import kotlin.collections.CollectionsKt;

import app.device.ClockFaceUtils;

@RequireRunestone(version = "2.2")
public class V22PlacePatternModule extends V10PlacePatternModule {
    private final List<Uri> uris;

    public V22PlacePatternModule() {
        // super.getUris() reads the parent's list; calling the overridden getUris here would
        // return the uris field while it is still null.
        List baseUris = super.getUris();
        // The result is a new list with the Wi-Fi URI first and then every parent URI in order, so
        // a parent list [a, b] becomes [wifiUri, a, b].
        this.uris = CollectionsKt.plus((java.util.Collection) CollectionsKt.listOf(WifiContract.wifiUri), (Iterable) baseUris);
    }

    /**
     * Reads every row at the Wi-Fi URI, passing null for the four remaining query arguments, and
     * returns the rows as AnalyzedWifi objects.
     */
    @Override
    public ApiResult<List<AnalyzedWifi>, CommonCode> getAllAnalyzedWifi() throws NoSuchMethodException {
        GeneralQuery queryBuilder = GeneralQuery.INSTANCE;
        Uri uri = WifiContract.wifiUri;
        Cursor cursor = CommonUtils.queryContentResolver(queryBuilder, uri, null, null, null, null);
        RunestoneLogger logger = queryBuilder.getLogger().invoke();
        RunestoneApiResultCode code = CommonCode.Companion;
        Class<AnalyzedWifi> objClass = AnalyzedWifi.class;
        Collection resultContainer = new ArrayList();
        Class<AnalyzedWifi> targetClass = objClass;
        // getDeclaredFields covers only fields declared in AnalyzedWifi itself, not inherited
        // ones, and its order is unspecified, so the fill loop must not depend on field order.
        Field[] fields = targetClass.getDeclaredFields();
        // Needs a public no-argument constructor; without one, getConstructor throws
        // NoSuchMethodException out of this method before any row is read.
        Constructor constructor = targetClass.getConstructor(new Class[0]);
        // A null cursor skips parsing and closing and falls through to SUCCESS with an empty list.
        if (cursor != null) {
            Throwable cause = null;
            try {
                // When isAvailable is false, no row is parsed and the empty container is returned
                // as SUCCESS.
                if (CursorExtendFunctionsKt.isAvailable(cursor)) {
                    logger.d("Cursor count: " + cursor.getCount());
                    // The body parses the row the cursor is on before moveToNext is first called,
                    // and the loop stops when moveToNext returns false, so three rows give three
                    // objects.
                    do {
                        try {
                            Object instance = constructor.newInstance(new Object[0]);
                            ResourceUtils.checkExpressionValueIsNotNull("fields", fields);
                            int length = fields.length;
                            // Fill every @ContractKey field from the cursor column of that key
                            for (int i = 0; i < length; i++) {
                                Field field = fields[i];
                                // Lets field.set write non-public fields; without it, a private
                                // field would throw IllegalAccessException, which the outer catch
                                // turns into ERROR.
                                field.setAccessible(true);
                                ContractKey annotation = field.getAnnotation(ContractKey.class);
                                ContractMapper mapperAnnotation = field.getAnnotation(ContractMapper.class);
                                // A new @ContractMapper instance is built for every field of every
                                // row; a mapper class without a public no-argument constructor
                                // ends parsing with ERROR through the outer catch.
                                Class<?> classKey = mapperAnnotation != null ? mapperAnnotation.value() : null;
                                Constructor<?> mapperConstructor = classKey != null ? classKey.getConstructor(new Class[0]) : null;
                                ContractMapperInterface mapperInstance = mapperConstructor != null ? (ContractMapperInterface) mapperConstructor.newInstance(new Object[0]) : null;
                                // Fields without @ContractKey keep their constructor defaults,
                                // even when a mapper was built for them.
                                if (annotation != null) {
                                    String key = annotation.key();
                                    if (key != null) {
                                        try {
                                            Class<?> type = field.getType();
                                            ResourceUtils.checkExpressionValueIsNotNull("field.type", type);
                                            // get receives the key, the field's type and the
                                            // mapper, which is null when the field has no
                                            // @ContractMapper.
                                            Object value = CursorExtendFunctionsKt.get(cursor, key, type, mapperInstance);
                                            // A null value leaves the constructor default in place
                                            // rather than overwriting it.
                                            if (!(value == null)) {
                                                field.set(instance, value);
                                            }
                                        } catch (IllegalArgumentException e) {
                                            // This catch also takes an IllegalArgumentException
                                            // from field.set, such as when the value's type does
                                            // not fit the field.
                                            logger.e("Cursor parsing error -> " + e.getMessage() + " for " + field.getName());
                                            // A mandatory field fails the whole call: if the
                                            // second of three rows throws here, ERROR is returned
                                            // and the first row is dropped. An optional field
                                            // keeps its default, and the row is still added.
                                            if (annotation.isMandatory()) {
                                                return new ApiResult.ERROR(code.getResultNotDefinedError());
                                            }
                                        }
                                    }
                                }
                            }
                            resultContainer.add(instance);
                        } catch (Exception ex) {
                            // Any other exception, from reflection or from get, ends parsing with
                            // ERROR and discards every row collected so far.
                            logger.e("Uncaught exception occurred while parse cursor : " + ex);
                            ex.printStackTrace();
                            return new ApiResult.ERROR(code.getResultNotDefinedError());
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                // The cause is kept so that the finally block can hand it to closeSuppressed; the
                // throwable itself is rethrown unchanged.
                cause = e;
                throw e;
            } finally {
                // Runs on every return inside the try as well as on throws, so both ERROR returns
                // still reach closeSuppressed.
                ClockFaceUtils.closeSuppressed(cursor, cause);
            }
        }
        // SUCCESS carries the rows in cursor order, with the CommonCode companion itself as its
        // code.
        return new ApiResult.SUCCESS(resultContainer, code);
    }

    /**
     * Parses the same way as getAllAnalyzedWifi, but queries the injected ContentResolver with the
     * selection place_id = ? in ascending _id order. A placeId of 42 becomes the argument "42",
     * and only rows with a matching place_id are parsed.
     */
    @Override
    public ApiResult<List<AnalyzedWifi>, CommonCode> getAllAnalyzedWifiForPlace(long placeId) throws NoSuchMethodException {
        String[] selectionArgs = {String.valueOf(placeId)};
        Uri uri = WifiContract.wifiUri;
        ResourceUtils.checkExpressionValueIsNotNull("CONTENT_URI", uri);
        Cursor cursor = InjectorKt.getContentResolver(GeneralQuery.INSTANCE.getCtx()).query(uri, null, "place_id = ?", selectionArgs, "_id ASC");
        RunestoneLogger logger = GeneralQuery.INSTANCE.getLogger().invoke();
        RunestoneApiResultCode code = CommonCode.Companion;
        Class<AnalyzedWifi> objClass = AnalyzedWifi.class;
        Collection resultContainer = new ArrayList();
        Class<AnalyzedWifi> targetClass = objClass;
        Field[] fields = targetClass.getDeclaredFields();
        Constructor constructor = targetClass.getConstructor(new Class[0]);
        // As above, a null cursor skips parsing and returns SUCCESS with an empty list.
        if (cursor != null) {
            Throwable cause = null;
            try {
                if (CursorExtendFunctionsKt.isAvailable(cursor)) {
                    logger.d("Cursor count: " + cursor.getCount());
                    do {
                        try {
                            Object instance = constructor.newInstance(new Object[0]);
                            ResourceUtils.checkExpressionValueIsNotNull("fields", fields);
                            int length = fields.length;
                            // Fill every @ContractKey field from the cursor column of that key
                            for (int i = 0; i < length; i++) {
                                Field field = fields[i];
                                field.setAccessible(true);
                                ContractKey annotation = field.getAnnotation(ContractKey.class);
                                ContractMapper mapperAnnotation = field.getAnnotation(ContractMapper.class);
                                Class<?> classKey = mapperAnnotation != null ? mapperAnnotation.value() : null;
                                Constructor<?> mapperConstructor = classKey != null ? classKey.getConstructor(new Class[0]) : null;
                                ContractMapperInterface mapperInstance = mapperConstructor != null ? (ContractMapperInterface) mapperConstructor.newInstance(new Object[0]) : null;
                                if (annotation != null) {
                                    String key = annotation.key();
                                    if (key != null) {
                                        try {
                                            Class<?> type = field.getType();
                                            ResourceUtils.checkExpressionValueIsNotNull("field.type", type);
                                            Object value = CursorExtendFunctionsKt.get(cursor, key, type, mapperInstance);
                                            if (!(value == null)) {
                                                field.set(instance, value);
                                            }
                                        } catch (IllegalArgumentException e) {
                                            logger.e("Cursor parsing error -> " + e.getMessage() + " for " + field.getName());
                                            // A mandatory field that fails here returns ERROR for
                                            // the whole place, not only for the row.
                                            if (annotation.isMandatory()) {
                                                return new ApiResult.ERROR(code.getResultNotDefinedError());
                                            }
                                        }
                                    }
                                }
                            }
                            resultContainer.add(instance);
                        } catch (Exception ex) {
                            logger.e("Uncaught exception occurred while parse cursor : " + ex);
                            ex.printStackTrace();
                            return new ApiResult.ERROR(code.getResultNotDefinedError());
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                cause = e;
                throw e;
            } finally {
                ClockFaceUtils.closeSuppressed(cursor, cause);
            }
        }
        // On SUCCESS the rows keep the _id order requested in the query.
        return new ApiResult.SUCCESS(resultContainer, code);
    }

    @Override
    public List<Uri> getUris() {
        // Returns the list built in the constructor: the Wi-Fi URI followed by the parent URIs.
        return this.uris;
    }

    /**
     * Builds a filter from the PROVIDER_CHANGED action, the content scheme and the place-pattern
     * authority string. It always reports SUCCESS once registerReceiver returns.
     */
    @Override
    public ApiResult<BroadcastReceiver, CommonCode> registerAnalyzedWifiListener(Function0<Unit> l) {
        IntentFilter intentFilter = IntentFilterHelpersKt.createIntentFilter(
                "android.intent.action.PROVIDER_CHANGED",
                "content",
                "com.samsung.android.rubin.persona.placepattern",
                null);
        // "/wifi.*" matches "/wifi" and every path that starts with it.
        intentFilter.addDataPath("/wifi.*", PatternMatcher.PATTERN_SIMPLE_GLOB);
        // The listener l is handed to the receiver; this method itself never calls it.
        RunestoneBroadcastReceiver receiver = new RunestoneBroadcastReceiver(l);
        // Registered on the context returned by getCtx(), so the receiver only sees broadcasts
        // that pass the filter built above.
        getCtx().invoke().registerReceiver(receiver, intentFilter);
        // The same receiver instance is returned, which is the reference unregisterReceiver needs
        // later.
        return new ApiResult.SUCCESS(receiver, CommonCode.Companion);
    }
}
