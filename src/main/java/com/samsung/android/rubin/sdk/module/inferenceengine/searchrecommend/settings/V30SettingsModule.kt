/*
 * Asks the search-recommendation provider for recommended settings menus through
 * ContentResolver.call and fills a SettingsMenu from the returned Bundle by reflection. Both
 * public getters delegate to queryMenus with a different method name and wrap its result in
 * ApiResult.SUCCESS. Any failure therefore leaves queryMenus as a thrown
 * ApiResultNotAvailableException, never as an ApiResult.ERROR from this class.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.settings

import android.content.Context
import android.net.Uri
import app.persona.provider.SFinderContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.searchrecommend.model.SettingsMenu
import com.samsung.android.rubin.sdk.util.get

/**
 * Recommended global and personal settings menus, asked of the engine's search-recommendation
 * provider by method call, like V30SFinderModule asks for search categories.
 */
@RequireRunestone(version = "3.0")
class V30SettingsModule : SettingsModule {
    private val ctx = RunestoneSdkSL.get<Context>()
    private val logger = RunestoneSdkSL.get<RunestoneLogger>()

    override fun getUris(): List<Uri> = listOf(SFinderContract.uri)

    override fun getGlobalMenus(): ApiResult<SettingsMenu, CommonCode> = ApiResult.SUCCESS(queryMenus("getGlobalSettingsMenus"), CommonCode)

    override fun getPersonalMenus(): ApiResult<SettingsMenu, CommonCode> = ApiResult.SUCCESS(queryMenus("getPersonalSettingsMenus"), CommonCode)

    /** No answer, or no readable mandatory value, is reported as ApiResultNotAvailableException. */
    private fun queryMenus(method: String): SettingsMenu {
        // A null Bundle means the provider gave no answer for this method, and that is reported at
        // once.
        val bundle = ctx().contentResolver.call(SFinderContract.uri, method, null, null)
            ?: throw ApiResultNotAvailableException(method)
        // Needs SettingsMenu's no-argument constructor, which exists because every property of the
        // data class has a default.
        val menu = SettingsMenu::class.java.getConstructor().newInstance()
        for (field in SettingsMenu::class.java.declaredFields) {
            // Only fields carrying ContractKey are filled; the @field: target puts the annotation
            // on the backing field, where getAnnotation finds it.
            val contractKey = field.getAnnotation(ContractKey::class.java) ?: continue
            // The backing fields are private, so access must be opened before set is called.
            field.isAccessible = true
            try {
                field.set(menu, bundle.get(contractKey.key, field.type, field))
            } catch (e: IllegalArgumentException) {
                logger().e("Bundle parsing error -> ${e.message} for ${field.name}")
                // A non-mandatory field keeps its default after a parse error; menus is mandatory,
                // so a bad value there aborts the whole call.
                if (contractKey.isMandatory) throw ApiResultNotAvailableException(method)
            }
        }
        return menu
    }
}
