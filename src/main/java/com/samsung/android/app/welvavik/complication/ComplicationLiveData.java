/*
 * Mutable state shared by the view model and its observer: AOD, lock and lock-star flags plus an
 * untyped list. The view model reuses one instance, so each update hands observers the same
 * object.
 */
package com.samsung.android.app.welvavik.complication;

import java.util.ArrayList;

public final class ComplicationLiveData {
    public boolean aodEnabled;
    public boolean locked;
    public boolean lockStarEnabled;
    public final ArrayList list = new ArrayList();

    /**
     * Used for logging, for example "aod=false lock=true list=[] lockstar=false".
     */
    @Override
    public final String toString() {
        boolean z = this.aodEnabled;
        boolean z2 = this.locked;
        ArrayList arrayList = this.list;
        boolean z3 = this.lockStarEnabled;
        StringBuilder sb = new StringBuilder();
        sb.append("aod=");
        sb.append(z);
        sb.append(" lock=");
        sb.append(z2);
        sb.append(" list=");
        sb.append(arrayList);
        sb.append(" lockstar=");
        sb.append(z3);
        return sb.toString();
    }
}
