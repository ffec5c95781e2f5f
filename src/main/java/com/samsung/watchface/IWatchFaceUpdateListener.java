package com.samsung.watchface;

/**
 * DWF-DEV-DEP-NOTE
 * IWatchFaceUpdateListener is an interface that provides watch face update callbacks.
 */
public interface IWatchFaceUpdateListener {
	/**
	 * onNeedToUpdate
	 * This is a function to support watch face update callbacks.
	 */
	void onNeedToUpdate();
}
