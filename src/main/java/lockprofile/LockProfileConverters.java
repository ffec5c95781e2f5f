/*
 * Converts between a LockProfile and its JSON text with one shared Gson instance: fromProfile when
 * a row is written, toProfile when stored text is read back.
 */
package lockprofile;

import androidx.room.ProvidedTypeConverter;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.samsung.android.app.clockpack.db.entity.LockProfile;

/**
 * Stores a LockProfile in the lock_profiles table as its JSON text.
 */
@ProvidedTypeConverter
public final class LockProfileConverters {

    public final Gson gson = new Gson();

    @TypeConverter
    public final String fromProfile(LockProfile profile) {
        return gson.toJson(profile);
    }

    @TypeConverter
    public final LockProfile toProfile(String json) {
        // Gson returns null for null input.
        return gson.fromJson(json, LockProfile.class);
    }
}
