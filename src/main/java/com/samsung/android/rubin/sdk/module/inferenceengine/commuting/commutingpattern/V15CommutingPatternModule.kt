/*
 * Reads the engine's commuting pattern and commuting time statistics tables through the
 * ContentResolver and turns each cursor into a typed list. Both getters follow one path: get the
 * Context, query one contract URI for all columns and rows, then hand the cursor, the target class
 * and the logger to readContractRows, which builds the ApiResult. getUris names the same two URIs
 * the getters query.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern

import android.content.Context
import android.net.Uri
import app.persona.provider.CommutingPatternInfoContract
import app.persona.provider.CommutingTimeStatsContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeStats

/**
 * Commuting patterns and commuting time statistics from the engine's commuting pattern provider.
 */
@RequireRunestone(version = "1.5")
class V15CommutingPatternModule : CommutingPatternModule {
    /**
     * Looked up from the service locator when the module is built, then invoked as ctx() at each
     * query.
     */
    private val ctx = RunestoneSdkSL.get<Context>()
    private val logger = RunestoneSdkSL.get<RunestoneLogger>()

    /**
     * Keep this list in step with the URIs the two getters query.
     */
    override fun getUris(): List<Uri> =
        listOf(CommutingPatternInfoContract.commutingPatternInfoUri, CommutingTimeStatsContract.commutingTimeStatsUri)

    /**
     * A null projection, selection and sort order ask for every column and row in the provider's
     * default order; what a null cursor yields is left to readContractRows.
     */
    override fun getCommutingPatterns(): ApiResult<List<CommutingPattern>, CommonCode> = readContractRows(
        CommutingPattern::class.java,
        ctx().contentResolver.query(CommutingPatternInfoContract.commutingPatternInfoUri, null, null, null, null),
        logger()
    )

    override fun getCommutingTimeStats(): ApiResult<List<CommutingTimeStats>, CommonCode> = readContractRows(
        CommutingTimeStats::class.java,
        ctx().contentResolver.query(CommutingTimeStatsContract.commutingTimeStatsUri, null, null, null, null),
        logger()
    )
}
