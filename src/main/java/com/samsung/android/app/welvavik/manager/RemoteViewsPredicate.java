/*
 * Filters for RemoteViewsManager streams, chosen by kind. Kind 0 takes a PageItem and keeps it
 * when the metadata parser marks its name full-screen enabled. Any other kind takes a page key and
 * keeps it only when pageInfoMap has an entry for it with dashboardState set.
 */
package com.samsung.android.app.welvavik.manager;

import com.samsung.android.app.welvavik.pages.PageItem;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikPageInfo;

import java.util.function.Predicate;

public final class RemoteViewsPredicate implements Predicate {
    public final int kind;
    public final RemoteViewsManager owner;

    public RemoteViewsPredicate(RemoteViewsManager remoteViewsManager, int kind) {
        this.kind = kind;
        this.owner = remoteViewsManager;
    }

    @Override
    public final boolean test(Object object) {
        int kind = this.kind;
        RemoteViewsManager remoteViewsManager = this.owner;
        switch (kind) {
            default: {
                String key = (String) object;
                WelvaVikPageInfo welvaVikPageInfo = remoteViewsManager.metadataParser.pageInfoMap.get(key);
                // A key missing from pageInfoMap tests false.
                return welvaVikPageInfo != null && welvaVikPageInfo.dashboardState;
            }
            case 0:
        }
        return remoteViewsManager.metadataParser.isFullScreenEnabled(((PageItem) object).getName());
    }
}
