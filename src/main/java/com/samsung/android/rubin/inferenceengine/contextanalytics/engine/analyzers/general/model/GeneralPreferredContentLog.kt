/*
 * Keeps a label and a list of feature strings, with a timestamp handed to TimeStampedLog, and
 * writes them to a Parcel as label, list, timestamp; CREATOR reads them back in that same order.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.logger.TimeStampedLog

data class GeneralPreferredContentLog(
    val label: String,
    val featureList: List<String>,
    private val timestamp: Long
) : TimeStampedLog(timestamp), Parcelable {
    /**
     * Starts with an empty feature list.
     */
    constructor(
        label: String,
        timestamp: Long
    ) : this(label, ArrayList(), timestamp)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeStringList(featureList)
        out.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeneralPreferredContentLog> {
        override fun createFromParcel(parcel: Parcel): GeneralPreferredContentLog {
            // The !! assertions throw if the parcel yields a null label or list.
            return GeneralPreferredContentLog(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GeneralPreferredContentLog?> {
            return arrayOfNulls(size)
        }
    }
}
