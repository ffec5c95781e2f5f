// Stand-in for the vendor platform's com.samsung.android.knox.SemEnterpriseDeviceManager, which stock Android lacks.
package com.samsung.android.knox;

public class SemEnterpriseDeviceManager {
}
