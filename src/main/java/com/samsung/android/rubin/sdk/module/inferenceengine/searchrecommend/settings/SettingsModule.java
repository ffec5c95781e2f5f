/*
 * Declares how settings menus are fetched, split into global and personal menus, each returned as
 * an ApiResult that pairs SettingsMenu data with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.settings;

import com.samsung.android.rubin.sdk.common.UsingUri;
import com.samsung.android.rubin.sdk.common.result.ApiResult;
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException;
import com.samsung.android.rubin.sdk.common.result.CommonCode;
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model.SettingsMenu;

import java.lang.reflect.InvocationTargetException;

public interface SettingsModule extends UsingUri {
   /**
    * Callers must handle ApiResultNotAvailableException and the four reflection-related checked
    * exceptions listed here, since the signature lets an implementation pass any of them up.
    */
   ApiResult<SettingsMenu, CommonCode> getGlobalMenus() throws ApiResultNotAvailableException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

   /**
    * Takes the same result shape and checked exceptions as getGlobalMenus, but yields the personal
    * menus.
    */
   ApiResult<SettingsMenu, CommonCode> getPersonalMenus() throws ApiResultNotAvailableException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
