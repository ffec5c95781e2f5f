package profile;

import com.google.gson.Gson;
import com.samsung.android.app.clockpack.db.entity.LockProfile;

/**
 * Reads a lock profile from the JSON text kept in the lock_profiles table and passed in the
 * provider's "profile" values.
 */
public final class ProfileParser {

    public final Gson gson = new Gson();

    public final LockProfile parse(String profileString) {
        return gson.fromJson(profileString, LockProfile.class);
    }
}
