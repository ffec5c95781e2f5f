/*
 * Parcelable log entry pairing a label with a list of feature strings and a timestamp, which is
 * also handed to TimeStampedLog. writeToParcel and CREATOR move the three fields in the same
 * order.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger.TimeStampedLog

data class GeneralLRLog(
    val label: String,
    val featureList: List<String>,
    private val timestamp: Long
) : TimeStampedLog(timestamp), Parcelable {
    /**
     * Starts the entry with an empty, mutable feature list.
     */
    constructor(label: String, timestamp: Long) : this(label, arrayListOf(), timestamp)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeStringList(featureList)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralLRLog> {
        override fun createFromParcel(parcel: Parcel): GeneralLRLog {
            // The !! asserts that neither the label nor the feature list was written as null, and
            // either one being null throws NullPointerException here.
            return GeneralLRLog(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<GeneralLRLog?> {
            return arrayOfNulls(size)
        }
    }
}
