// Stand-in for the vendor platform's com.samsung.android.knox.SemEnterpriseDeviceManager, which stock Android
// lacks: a stock phone has no enterprise policy, so no package has restrictions.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public class SemEnterpriseDeviceManager {
    private SemEnterpriseDeviceManager() {
    }

    public static SemEnterpriseDeviceManager getInstance(Context context) {
        return new SemEnterpriseDeviceManager();
    }

    public Bundle getApplicationRestrictions(String packageName) {
        return new Bundle();
    }
}
