package state;

import android.os.Parcelable;

/**
 * The state a SavedState carries after its version number.
 */
public interface StateData extends Parcelable {
}
