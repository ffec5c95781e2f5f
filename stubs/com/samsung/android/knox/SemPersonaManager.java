// Stand-in for the vendor platform's com.samsung.android.knox.SemPersonaManager, which stock Android lacks: the
// work-profile ("persona") system service. A stock phone has none, so getSystemService returns null and the
// class is only named; the user checks that persona.PersonaManager calls on it by name find no container user.
package com.samsung.android.knox;

public class SemPersonaManager {
    /** Whether that user is a Knox container's user. */
    public boolean isKnoxId(int userId) {
        return false;
    }

    /** Whether that user is the secure folder's user. */
    public boolean isSecureFolderId(int userId) {
        return false;
    }
}
