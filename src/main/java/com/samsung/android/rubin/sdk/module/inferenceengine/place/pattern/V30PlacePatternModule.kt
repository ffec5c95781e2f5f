/*
 * Extends the 2.2 place pattern module with country mapping queries against the engine's
 * country_mapping table. All three getters go through queryCountryMapping, which sorts rows by _id
 * ascending and converts them with readContractRows. The two single-item getters then pass that
 * list through firstOf, which keeps the first row, turns an empty list into an error, and forwards
 * an error code unchanged.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern

import android.content.Context
import android.net.Uri
import app.persona.provider.CountryMappingContract
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.readContractRows
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory

/**
 * Adds the country mapping queries, which the 1.0 and 2.2 modules report as unsupported, on top of
 * V22PlacePatternModule; it reads the engine's country_mapping table.
 */
@RequireRunestone(version = "3.0")
internal class V30PlacePatternModule : V22PlacePatternModule() {
    /**
     * Invoked as context() on each query rather than held as a Context.
     */
    private val context = RunestoneSdkSL.get<Context>()
    private val log = RunestoneSdkSL.get<RunestoneLogger>()

    /**
     * Appends the country mapping URI to whatever the parent module already declares, so the 2.2
     * URIs stay listed.
     */
    override fun getUris(): List<Uri> = super.getUris() + CountryMappingContract.countryMappingUri

    override fun getAllCountryMappingInfo(): ApiResult<List<CountryMappingInfo>, CommonCode> =
        queryCountryMapping(null, null)

    /**
     * The id is bound as text, e.g. 42 becomes the argument "42"; when several rows match, the one
     * with the lowest _id is returned.
     */
    override fun getCountryMappingInfo(placeId: Long): ApiResult<CountryMappingInfo, CommonCode> =
        firstOf(queryCountryMapping("place_id = ?", arrayOf(placeId.toString())))

    /**
     * Binds the enum constant's name, e.g. PlaceCategory.UNKNOWN becomes "UNKNOWN", so a row
     * matches only if its column holds that exact name.
     */
    override fun getCountryMappingInfo(placeCategory: PlaceCategory): ApiResult<CountryMappingInfo, CommonCode> =
        firstOf(queryCountryMapping("place_category = ?", arrayOf(placeCategory.name)))

    /**
     * A null selection and null args return the whole table; the fixed "_id ASC" order makes
     * firstOf's pick the same on every call.
     */
    private fun queryCountryMapping(selection: String?, args: Array<String>?): ApiResult<List<CountryMappingInfo>, CommonCode> =
        readContractRows(
            CountryMappingInfo::class.java,
            context().contentResolver.query(CountryMappingContract.countryMappingUri, null, selection, args, "_id ASC"),
            log()
        )

    /** The first matching row; no row at all is an error, as for GeneralQuery.readSingleRecord. */
    private fun firstOf(rows: ApiResult<List<CountryMappingInfo>, CommonCode>): ApiResult<CountryMappingInfo, CommonCode> =
        when (rows) {
            is ApiResult.SUCCESS -> rows.data.firstOrNull()?.let { ApiResult.SUCCESS(it, CommonCode) }
                ?: ApiResult.ERROR(CommonCode.resultNotDefinedError)
            is ApiResult.ERROR -> ApiResult.ERROR(rows.code)
        }
}
