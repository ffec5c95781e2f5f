package com.samsung.watchface;

/**
 * IPermissionRequesterCallback is an interface Handling callbacks for permission request results
 */
public interface IPermissionRequesterCallback {
	/**
	 * onRequestPermissionResult
	 * Processes permission granted results.
	 * @param permissions The requested permissions.
	 * @param grantResults Results for each requested permission.
	 */
	void onRequestPermissionResult(String[] permissions, int[] grantResults);
}
