package cover;

import android.net.Uri;

import com.samsung.android.cover.CoverState;

/**
 * The events CoverUpdateMonitor sends out. Each handle method calls one of these on every live
 * callback.
 */
public abstract class CoverCallback {
	public abstract void onSettingsChanged(Uri uri);

	public abstract void onCoverAppCovered(boolean covered);

	public abstract void onCoverStateChanged(CoverState coverState);

	public abstract void onCoverDelayedTimeout();

	public abstract void onEmergencyStateChanged(int reason);

	public abstract void onRoamingStateChanged();

}
