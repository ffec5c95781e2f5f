/*
 * Turns a comma-separated string into a list of RefreshingCategory values, one for each field and
 * in the same order, with any field that matches no constant becoming UNKNOWN.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RefreshingCategoriesMapper implements ContractMapperInterface<String, List<? extends RefreshingCategory>> {

	@Override
	public List<RefreshingCategory> map(String from) {
		ResourceUtils.checkParameterNotNull("from", from);
		// The limit of -1 keeps trailing empty fields, so "SNS,,GAME," yields four fields (SNS,
		// empty, GAME, empty), and an empty input yields one empty field.
		Iterable parts = java.util.Arrays.asList(from.split(",", -1));
		// Because parts is a List, the capacity is its size; the default of 10 applies only to
		// iterables that are not collections.
		Collection<RefreshingCategory> categories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
		Iterator iterator = parts.iterator();
		while (iterator.hasNext()) {
			String value = (String) iterator.next();
			// Trimming lets " VOD " match VOD, but valueOf is case-sensitive, so "vod" still
			// becomes UNKNOWN.
			String name = value.trim();
			RefreshingCategory category;
			try {
				category = RefreshingCategory.valueOf(name);
			} catch (IllegalArgumentException e) {
				// An empty or unmatched field becomes UNKNOWN instead of failing the whole parse.
				category = RefreshingCategory.UNKNOWN;
			} catch (NullPointerException e) {
				category = RefreshingCategory.UNKNOWN;
			}

			categories.add(category);
		}

		return (List<RefreshingCategory>) categories;
	}

	@Override
	public boolean isEnableToBundle() {
		return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
	}
}
