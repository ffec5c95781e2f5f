// Stand-in for the vendor platform's com.samsung.android.knox.SemPersonaManager, which stock Android lacks: the
// work-profile ("persona") system service. A stock phone has none, so getSystemService returns null and the
// class is only named.
package com.samsung.android.knox;

public class SemPersonaManager {
}
