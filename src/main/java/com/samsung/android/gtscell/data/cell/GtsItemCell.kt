/*
 * Holds a cell of GTS items, with its category, configuration, provider info, optional override
 * expressions and a version, in a form that both Gson (through the serialized names) and Android
 * Parcel can carry. writeToParcel lays the fields out in a fixed order, and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.samsung.android.gtscell.data.cell

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.samsung.android.gtscell.data.GtsCellProviderInfo
import com.samsung.android.gtscell.data.GtsConfiguration
import com.samsung.android.gtscell.data.GtsExpressionRaw
import com.samsung.android.gtscell.data.GtsItem

data class GtsItemCell(
    @SerializedName("category")
    val category: String,

    @SerializedName("config")
    val configuration: GtsConfiguration,

    @SerializedName("gts_provider_info")
    val providerInfo: GtsCellProviderInfo,

    @SerializedName("items")
    val items: List<GtsItem>,

    @SerializedName("override_expressions")
    val overrideExpressions: List<GtsExpressionRaw>?,

    @SerializedName("private_category")
    val privateCategory: String?,

    @SerializedName("version")
    val version: Int = VERSION
) : Parcelable {
    fun getItemCount() = items.size

    /**
     * The fields are read in the order writeToParcel writes them, and a null category string
     * becomes an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        GtsConfiguration.CREATOR.createFromParcel(parcel),
        GtsCellProviderInfo.CREATOR.createFromParcel(parcel),
        mutableListOf<GtsItem>().apply {
            repeat(parcel.readInt()) {
                add(GtsItem.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.let {
            // Flag 1 means a count and that many expressions follow, while 0 gives null, so an
            // empty list comes back empty (1, then 0) and a null list comes back null.
            if (it.readInt() == 1) {
                mutableListOf<GtsExpressionRaw>().apply {
                    repeat(it.readInt()) {
                        add(GtsExpressionRaw.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
        },
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(category)
            // Nested objects are written inline with no length prefix, so reading depends on each
            // CREATOR consuming exactly what its writer wrote.
            configuration.writeToParcel(this, 0)
            providerInfo.writeToParcel(this, 0)
            writeInt(items.size) // size
            items.forEach {
                it.writeToParcel(this, 0)
            }
            if (overrideExpressions != null) {
                writeInt(1) // isNotNull
                writeInt(overrideExpressions.size) // size
                overrideExpressions.forEach {
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0) // no override expressions
            }

            writeString(privateCategory)
            writeInt(version)
        }

    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The default version for cells built without an explicit one.
         */
        private const val VERSION = 1

        @JvmField
        val CREATOR: Parcelable.Creator<GtsItemCell> = object : Parcelable.Creator<GtsItemCell> {
            override fun createFromParcel(parcel: Parcel): GtsItemCell {
                return GtsItemCell(parcel)
            }

            override fun newArray(size: Int): Array<GtsItemCell?> {
                return arrayOfNulls(size)
            }
        }
    }
}
