/*
 * Contract for types that report the Uris they use, with NOT_USING_URI as a shared sentinel set to
 * Uri.EMPTY through a companion singleton.
 */
package com.samsung.android.rubin.sdk.common;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface UsingUri {
    public static final Companion Companion = UsingUri.Companion.$$INSTANCE;

    Uri NOT_USING_URI = Companion.getNOT_USING_URI();

    List<Uri> getUris();

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        private static final Uri NOT_USING_URI;

        static {
            Uri uri = Uri.EMPTY;
            // Throws at class initialization if the platform's Uri.EMPTY is ever null.
            Intrinsics.checkNotNullExpressionValue(uri, "EMPTY");
            NOT_USING_URI = uri;
        }

        private Companion() {
        }

        public final Uri getNOT_USING_URI() {
            return NOT_USING_URI;
        }
    }
}
