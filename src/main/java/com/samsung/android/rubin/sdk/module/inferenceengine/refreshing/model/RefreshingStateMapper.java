/*
 * Converts a string to a RefreshingState by exact, case-sensitive constant name, so "REFRESHING"
 * maps directly while "refreshing" or " REFRESHING" becomes UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class RefreshingStateMapper implements ContractMapperInterface<String, RefreshingState> {

	@Override
	public RefreshingState map(String from) {
		ResourceUtils.checkParameterNotNull("from", from);
		RefreshingState state;
		try {
			state = RefreshingState.valueOf(from);
		} catch (IllegalArgumentException e) {
			// Returning UNKNOWN instead of throwing lets callers handle unrecognized states
			// without a try block.
			state = RefreshingState.UNKNOWN;
		} catch (NullPointerException e) {
			state = RefreshingState.UNKNOWN;
		}

		return state;
	}

	@Override
	public boolean isEnableToBundle() {
		return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
	}
}
