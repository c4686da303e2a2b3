/*
 * Carries an import note's id, type and title through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.bd.librag

import android.os.Parcel
import android.os.Parcelable

data class ImportNoteData(
    val id: Long,
    private val type: Int,
    val title: String
) : Parcelable {

    val isNote: Boolean get() = type == 1

    /**
     * Reads in the order that writeToParcel writes, and a null title becomes an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt(), parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android finds the creator through this static field.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ImportNoteData> {
        override fun createFromParcel(parcel: Parcel): ImportNoteData {
            return ImportNoteData(parcel)
        }

        override fun newArray(size: Int): Array<ImportNoteData?> {
            return arrayOfNulls(size)
        }
    }
}
