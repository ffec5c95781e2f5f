package cover;

import android.net.Uri;

import com.samsung.android.cover.CoverState;

/**
 * The events CoverUpdateMonitor sends out. Each notify method calls one of these on every live
 * callback.
 */
public abstract class CoverCallback {
	public abstract void onSettingsChanged(Uri uri);

	public abstract void onPowerSaveChanged(boolean powerSave);

	public abstract void onCoverStateChanged(CoverState coverState);

	public abstract void onStarted();

	public abstract void onTimeout(int delay);

	public abstract void onCoverUpdated();

}
