// Stand-in for the vendor platform's com.samsung.android.emergencymode.SemEmergencyManager, which stock Android lacks.
package com.samsung.android.emergencymode;

public class SemEmergencyManager {
}
