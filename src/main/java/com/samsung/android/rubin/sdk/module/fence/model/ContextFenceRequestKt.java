/*
 * Converts between the SDK ContextFenceRequest and the com.samsung.android.rubin.fence
 * ContextFenceRequest, carrying the key and the context conditions across in both directions.
 */
package com.samsung.android.rubin.sdk.module.fence.model;

import kotlin.jvm.internal.Intrinsics;

public final class ContextFenceRequestKt {
    public static final com.samsung.android.rubin.fence.ContextFenceRequest toOriginalModel(ContextFenceRequest contextFenceRequest) {
        Intrinsics.checkNotNullParameter(contextFenceRequest, "<this>");
        com.samsung.android.rubin.fence.ContextFenceRequest contextFenceRequest2 = new com.samsung.android.rubin.fence.ContextFenceRequest(contextFenceRequest.getKey());
        // The target is constructed from the key alone, so the conditions are added to the list
        // that its getter returns, keeping the source's order.
        contextFenceRequest2.getContextConditions().addAll(contextFenceRequest.getContextConditions());
        return contextFenceRequest2;
    }

    public static final ContextFenceRequest toSdkModel(com.samsung.android.rubin.fence.ContextFenceRequest contextFenceRequest) {
        Intrinsics.checkNotNullParameter(contextFenceRequest, "<this>");
        return new ContextFenceRequest(contextFenceRequest.getKey(), contextFenceRequest.getContextConditions());
    }
}
