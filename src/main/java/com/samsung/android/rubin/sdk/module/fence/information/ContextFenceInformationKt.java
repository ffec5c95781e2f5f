package com.samsung.android.rubin.sdk.module.fence.information;

import java.util.List;

import app.talrivio.a_2;

public final class ContextFenceInformationKt {
    /**
     * Implementation classes offered for fence queries; V30ContextFenceInformation is the only
     * entry.
     */
    private static final List<Class<? extends ContextFenceInformation>> informationModules = a_2.Z(V30ContextFenceInformation.class);

    public static final List<Class<? extends ContextFenceInformation>> getInformationModules() {
        return informationModules;
    }
}
