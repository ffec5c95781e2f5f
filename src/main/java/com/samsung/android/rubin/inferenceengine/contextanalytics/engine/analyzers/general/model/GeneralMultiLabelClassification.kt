/*
 * Parcelable grouping of a label with its GeneralLRLog entries. writeToParcel writes the label,
 * then the entry count, then each log's own fields inline. CREATOR reads the label and the count
 * and rebuilds exactly that many logs through GeneralLRLog.CREATOR.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralMultiLabelClassification(
    val label: String,
    val logs: List<GeneralLRLog>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // The count is written first because the inlined logs carry no length marker, and the
        // reader depends on it to know how many logs to rebuild.
        parcel.writeInt(logs.size)
        logs.forEach { log ->
            log.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralMultiLabelClassification> {
        override fun createFromParcel(parcel: Parcel): GeneralMultiLabelClassification {
            val label = parcel.readString()!!
            val count = parcel.readInt()
            val logs = ArrayList<GeneralLRLog>(count)
            for (i in 0 until count) {
                logs.add(GeneralLRLog.CREATOR.createFromParcel(parcel))
            }
            return GeneralMultiLabelClassification(label, logs)
        }

        override fun newArray(size: Int): Array<GeneralMultiLabelClassification?> {
            return arrayOfNulls(size)
        }
    }
}
