/*
 * Converts a single string to a RefreshingCategory by exact, case-sensitive constant name,
 * returning UNKNOWN when nothing matches.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class RefreshingCategoryMapper implements ContractMapperInterface<String, RefreshingCategory> {

	@Override
	public RefreshingCategory map(String from) {
		ResourceUtils.checkParameterNotNull("from", from);
		RefreshingCategory category;
		try {
			// Unlike the list mapper, this one does not trim, so " GAME" becomes UNKNOWN.
			category = RefreshingCategory.valueOf(from);
		} catch (IllegalArgumentException e) {
			category = RefreshingCategory.UNKNOWN;
		} catch (NullPointerException e) {
			category = RefreshingCategory.UNKNOWN;
		}

		return category;
	}

	@Override
	public boolean isEnableToBundle() {
		return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
	}
}
