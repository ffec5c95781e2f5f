package com.samsung.android.app.welvavik.pages.remoteview;

import annotations.AliasNames;

import com.samsung.android.app.welvavik.utils.FaceLog;

/**
 * Gson fills this from one page entry of a package's raw JSON resource. The annotation on each
 * field gives that field's JSON name.
 */
public class WelvaVikExecutableInfo {

    @AliasNames("additionalInfo")
    boolean additionalInfo;

    @AliasNames("dashboardState")
    boolean dashboardState;

    @AliasNames("actionDetailSetting")
    String actionDetail;

    @AliasNames("labelResNameInSetting")
    String labelResName;

    @AliasNames("menuInSetting")
    int menuOrder;

    @AliasNames("systemUserOnly")
    boolean systemUserOnly;

    @Override
    public final String toString() {
        return FaceLog.format2("%s %d %s %s %s %s", systemUserOnly, menuOrder, labelResName, actionDetail, additionalInfo, dashboardState);
    }
}
