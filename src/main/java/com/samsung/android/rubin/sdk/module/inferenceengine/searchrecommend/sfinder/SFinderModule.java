/*
 * Declares how SFinderCategory results are looked up for a search query, wrapped in an ApiResult
 * together with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.sfinder;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model.SFinderCategory;

import java.lang.reflect.InvocationTargetException;

public interface SFinderModule extends UsingUri {
   /**
    * Callers must handle ApiResultNotAvailableException plus the four reflection-related checked
    * exceptions declared on this method.
    */
   ApiResult<SFinderCategory, CommonCode> getSFinderCategories(String query) throws ApiResultNotAvailableException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
