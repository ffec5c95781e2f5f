// Stand-in for the vendor platform's com.samsung.android.knox.SemPersonaManager, which stock Android lacks.
package com.samsung.android.knox;

public class SemPersonaManager {
}
