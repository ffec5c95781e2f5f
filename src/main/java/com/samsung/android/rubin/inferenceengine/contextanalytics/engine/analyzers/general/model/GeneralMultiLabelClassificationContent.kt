/*
 * Parcelable grouping of a label with its GeneralLRContent entries, laid out as the label, the
 * entry count, then each content's fields inline. CREATOR reverses this by reading the label and
 * the count and calling GeneralLRContent.CREATOR once per entry.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import android.os.Parcel
import android.os.Parcelable

data class GeneralMultiLabelClassificationContent(
    val label: String,
    val contents: List<GeneralLRContent>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(contents.size)
        contents.forEach { content ->
            content.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralMultiLabelClassificationContent> {
        override fun createFromParcel(parcel: Parcel): GeneralMultiLabelClassificationContent {
            val label = parcel.readString()!!
            val count = parcel.readInt()
            val contents = ArrayList<GeneralLRContent>(count)
            // Each call consumes one string, float, int and long, so a count of 2 reads two such
            // groups after the count, and a count that differs from what was written misaligns
            // every read after it.
            for (i in 0 until count) {
                contents.add(GeneralLRContent.CREATOR.createFromParcel(parcel))
            }
            return GeneralMultiLabelClassificationContent(label, contents)
        }

        override fun newArray(size: Int): Array<GeneralMultiLabelClassificationContent?> {
            return arrayOfNulls(size)
        }
    }
}
