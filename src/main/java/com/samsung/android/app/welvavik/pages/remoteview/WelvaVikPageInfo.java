/*
 * Immutable record of one metadata page, built in WelvaVikMetadataParser.getMetaDataInfoList from
 * a parsed WelvaVikExecutableInfo plus the resolved label id, the permission result and two
 * derived keys. equals is not overridden, so two instances with the same fields still compare
 * unequal.
 */
package com.samsung.android.app.welvavik.pages.remoteview;

import com.samsung.android.app.welvavik.utils.FaceLog;

public final class WelvaVikPageInfo {
    public final boolean additionalInfo;
    public final String actionDetail;
    public final boolean dashboardState;
    public final boolean hasPermission;
    public final int menuOrder;
    /**
     * Receives the "package#pageId" key from the parser, not a bare package name.
     */
    public final String packageName;
    public final String pageId;
    public final int resourceId;
    public final String settingsKey;
    public final boolean systemUserOnly;

    public WelvaVikPageInfo(String packageName, String pageId, String settingsKey, int resourceId, int menuOrder, String actionDetail, boolean hasPermission, boolean additionalInfo, boolean systemUserOnly, boolean dashboardState) {
        this.packageName = packageName;
        this.settingsKey = settingsKey;
        this.resourceId = resourceId;
        this.pageId = pageId;
        this.menuOrder = menuOrder;
        this.actionDetail = actionDetail;
        this.hasPermission = hasPermission;
        this.additionalInfo = additionalInfo;
        this.systemUserOnly = systemUserOnly;
        this.dashboardState = dashboardState;
    }

    /**
     * Menu-visible only for menuOrder 0 or 1; 2 or -1, for example, hides the page. The parser
     * treats 1 as the switch's initial on state.
     */
    public final boolean isMenuVisible() {
        int order = this.menuOrder;
        return order == 1 || order == 0;
    }

    @Override
    public final String toString() {
        return FaceLog.format("pkg[%s] pageId[%s] key[%s] res[%d] menu[%d] addition[%s] systemUserOnly[%s]", this.packageName, this.pageId, this.settingsKey, Integer.valueOf(this.resourceId), Integer.valueOf(this.menuOrder), Boolean.valueOf(this.additionalInfo), Boolean.valueOf(this.systemUserOnly));
    }
}
