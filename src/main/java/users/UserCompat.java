package users;

import android.os.UserHandle;

/**
 * User ids the face widget compares against.
 */
public final class UserCompat {
    private static UserCompat instance;

    /** The system user, the only one that may show system-only pages. */
    public final int userSystem = UserHandle.USER_SYSTEM;

    public static synchronized UserCompat getInstance() {
        if (instance == null) {
            instance = new UserCompat();
        }
        return instance;
    }
}
