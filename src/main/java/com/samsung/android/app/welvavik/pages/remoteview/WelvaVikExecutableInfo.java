/*
 * Gson target for one page entry in an app's JSON metadata resource: each field is filled from the
 * JSON property named in its annotation, and WelvaVikMetadataParser copies the values into a
 * WelvaVikPageInfo. toString gives a one-line summary for logs.
 */
package com.samsung.android.app.welvavik.pages.remoteview;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.app.welvavik.utils.FaceLog;

public class WelvaVikExecutableInfo {

    @SerializedName("additionalInfo")
    boolean additionalInfo;

    @SerializedName("dashboardState")
    boolean dashboardState;

    @SerializedName("actionDetailSetting")
    String actionDetail;

    @SerializedName("labelResNameInSetting")
    String labelResName;

    @SerializedName("menuInSetting")
    int menuOrder;

    @SerializedName("systemUserOnly")
    boolean systemUserOnly;

    @Override
    public final String toString() {
        return FaceLog.format("%s %d %s %s %s %s", systemUserOnly, menuOrder, labelResName, actionDetail, additionalInfo, dashboardState);
    }
}
