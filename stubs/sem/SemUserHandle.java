// Stand-in for the vendor members of android.os.UserHandle that stock Android lacks: each is the stock
// (hidden) equivalent.
package sem;

import android.os.UserHandle;

public final class SemUserHandle {
    /** The current user, as the stock (hidden) UserHandle.CURRENT. */
    public static final UserHandle SEM_CURRENT = UserHandle.CURRENT;

    private SemUserHandle() {
    }

    public static int semGetMyUserId() {
        return UserHandle.myUserId();
    }

    public static int semGetUserId(int uid) {
        return UserHandle.getUserId(uid);
    }

    public static int semGetIdentifier(UserHandle userHandle) {
        return userHandle.getIdentifier();
    }
}
