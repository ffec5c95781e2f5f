/*
 * Parcelable snapshot of a key, an integer status and a long expiration time. writeToParcel writes
 * the three fields in declaration order, and the Parcel constructor, called by CREATOR, reads them
 * back in that same order.
 */
package com.samsung.android.rubin.fence.model

import android.os.Parcel
import android.os.Parcelable

data class ContextFenceStatus(
    val key: String,
    val status: Int,
    val expirationTime: Long
) : Parcelable {
    /**
     * A null key read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(status)
        parcel.writeLong(expirationTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextFenceStatus> {
        override fun createFromParcel(parcel: Parcel): ContextFenceStatus {
            return ContextFenceStatus(parcel)
        }

        override fun newArray(size: Int): Array<ContextFenceStatus?> {
            return arrayOfNulls(size)
        }
    }
}
