/*
 * Carries a key and an ordered list of condition strings between processes as a Parcelable.
 * writeToParcel emits the key and then the list, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.samsung.android.rubin.fence

import android.os.Parcel
import android.os.Parcelable

data class ContextFenceRequest(
    val key: String
) : Parcelable {
    /**
     * This list sits outside the primary constructor, so the data-class equals, hashCode and copy
     * consider only key.
     */
    val contextConditions = arrayListOf<String>()

    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        parcel.readStringList(contextConditions)
    }
    fun addContextCondition(tpoContext: String) {
        contextConditions += tpoContext
    }
    fun setContextCondition(tpoContexts: Collection<String>) {
        contextConditions.clear()
        contextConditions.addAll(tpoContexts)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeStringList(contextConditions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextFenceRequest> {
        override fun createFromParcel(parcel: Parcel): ContextFenceRequest {
            return ContextFenceRequest(parcel)
        }

        override fun newArray(size: Int): Array<ContextFenceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
