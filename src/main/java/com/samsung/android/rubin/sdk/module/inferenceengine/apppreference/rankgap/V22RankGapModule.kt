/*
 * Reads every row of the engine's rank-gap provider URI, with no selection or sort order. It turns
 * each row into a RankGap through readContractRows, which also closes the cursor.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap

import android.content.Context
import android.net.Uri
import app.persona.provider.AppsContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.RankGap

/**
 * How far each app's preference rank moved, from the engine's preferred apps provider.
 */
@RequireRunestone(version = "2.2")
class V22RankGapModule : RankGapModule {
    /**
     * The context and logger come from the service locator as providers and are invoked on each
     * getRankGap call, not at construction.
     */
    private val ctx = RunestoneSdkSL.get<Context>()
    private val logger = RunestoneSdkSL.get<RunestoneLogger>()

    override fun getUris(): List<Uri> = listOf(AppsContract.appByRankGapUri)

    override fun getRankGap(): ApiResult<List<RankGap>, CommonCode> =
        readContractRows(RankGap::class.java, ctx().contentResolver.query(AppsContract.appByRankGapUri, null, null, null, null), logger())
}
