package com.samsung.android.rubin.sdk.module.fence.addition;

import java.util.List;

import app.talrivio.a_2;

public final class ContextFenceAdditionKt {
    /**
     * Implementation classes offered for adding fences; V30ContextFenceAddition is the only entry.
     */
    private static final List<Class<? extends ContextFenceAddition>> additionModules = a_2.Z(V30ContextFenceAddition.class);

    public static final List<Class<? extends ContextFenceAddition>> getAdditionModules() {
        return additionModules;
    }
}
