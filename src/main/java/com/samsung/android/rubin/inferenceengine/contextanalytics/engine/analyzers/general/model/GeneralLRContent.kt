/*
 * Parcelable record of a content string, its float confidence, an integer confidence flag and an
 * update time. CREATOR rebuilds it by reading the fields in the order writeToParcel wrote them.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralLRContent(
    val content: String,
    val confidence: Float,
    val isConfident: Int,
    val updatedTime: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeFloat(confidence)
        parcel.writeInt(isConfident)
        parcel.writeLong(updatedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralLRContent> {
        override fun createFromParcel(parcel: Parcel): GeneralLRContent {
            // Reads must follow the write order of string, float, int, long, and a null string
            // makes the !! throw NullPointerException.
            return GeneralLRContent(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<GeneralLRContent?> {
            return arrayOfNulls(size)
        }
    }
}
