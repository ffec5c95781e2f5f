package com.samsung.android.rubin.sdk.module.inferenceengine.trip.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

/** The state of a trip event; UNKNOWN when the engine gives no known name. */
enum class TripState { START, ONGOING, END, CANCEL, UNKNOWN }

/** Domestic or overseas trip. */
enum class TripType { DOMESTIC, OVERSEAS, UNKNOWN }

/** What a trip is for. */
enum class TripCategory { BUSINESS, LEISURE, UNKNOWN }

/** Exact constant name to TripState; any other text gives UNKNOWN. */
class TripEventStateMapper : ContractMapperInterface<String, TripState> {
    override fun map(from: String): TripState =
        TripState.values().firstOrNull { it.name == from } ?: TripState.UNKNOWN
}

/** Exact constant name to TripType; any other text gives UNKNOWN. */
class TripTypeMapper : ContractMapperInterface<String, TripType> {
    override fun map(from: String): TripType =
        TripType.values().firstOrNull { it.name == from } ?: TripType.UNKNOWN
}

/** Comma-separated names to TripCategory values, each trimmed; an unknown name gives UNKNOWN. */
class TripCategoriesMapper : ContractMapperInterface<String, List<TripCategory>> {
    override fun map(from: String): List<TripCategory> = from.split(",").map { part ->
        TripCategory.values().firstOrNull { it.name == part.trim() } ?: TripCategory.UNKNOWN
    }
}
