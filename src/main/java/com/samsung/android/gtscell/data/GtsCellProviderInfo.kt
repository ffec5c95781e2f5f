/*
 * Parcelable description of a cell provider made of an icon resource, a label, a package name and
 * an optional authority, with an AliasNames annotation on each field.
 */
package com.samsung.android.gtscell.data

import android.os.Parcel
import android.os.Parcelable
import annotations.AliasNames

data class GtsCellProviderInfo(
    @field:AliasNames("gpi_icon")
    val icon: Int,
    @field:AliasNames("gpi_label")
    val label: String,
    @field:AliasNames("gpi_package_name")
    val packageName: String,
    @field:AliasNames("gpi_authority")
    val authority: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GtsCellProviderInfo> = object : Parcelable.Creator<GtsCellProviderInfo> {
            // Reads fields in the same order writeToParcel writes them; a null label or package
            // name becomes an empty string, while authority may stay null.
            override fun createFromParcel(parcel: Parcel): GtsCellProviderInfo = GtsCellProviderInfo(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<GtsCellProviderInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: the int first, then the three strings.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(icon)
        parcel.writeString(label)
        parcel.writeString(packageName)
        parcel.writeString(authority);
    }
}
