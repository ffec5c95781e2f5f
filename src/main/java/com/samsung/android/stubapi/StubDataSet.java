/*
 * Mutable holder that ties one request's key, StubData, StubResult and result listener together
 * with a cancel flag and a consumer of Long lengths. It only has getters and setters, so every
 * field stays null, and the canceled flag stays false, until it is set.
 */
package com.samsung.android.stubapi;

import java.util.function.Consumer;

public class StubDataSet {
	private boolean mCanceled = false;
	private String mKey;
	private StubData mStubData;
	private StubResult mStubResult;
	private StubManager.StubResultListener mListener;
	private Consumer<Long> mLengthConsumer;

	public boolean getCanceled() {
		return mCanceled;
	}

	public String getKey() {
		return mKey;
	}

	public Consumer<Long> getLengthConsumer() {
		return mLengthConsumer;
	}

	public StubData getStubData() {
		return mStubData;
	}

	public StubResult getStubResult() {
		return mStubResult;
	}

	public StubManager.StubResultListener getStubResultListener() {
		return mListener;
	}

	public void setCanceled(boolean value) {
		mCanceled = value;
	}

	public void setKey(String key) {
		mKey = key;
	}

	public void setLengthConsumer(Consumer<Long> value) {
		mLengthConsumer = value;
	}

	public void setStubData(StubData data) {
		mStubData = data;
	}

	public void setStubResult(StubResult result) {
		mStubResult = result;
	}

	public void setStubResultListener(StubManager.StubResultListener listener) {
		mListener = listener;
	}
}
