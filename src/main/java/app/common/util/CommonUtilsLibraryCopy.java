package app.common.util;

import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt;
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery;

// The SDK's query helper that was merged into CommonUtils; no app code calls it (the SDK's own
// callers use QueryHelpers). Kept out of the build.
public abstract class CommonUtilsLibraryCopy {
    public static Cursor queryContentResolver(GeneralQuery info, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return InjectorKt.getContentResolver(info.getCtx()).query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
