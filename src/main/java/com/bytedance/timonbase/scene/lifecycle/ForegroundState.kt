/*
 * Parcelable snapshot of a pid, a foreground flag and a time value. writeToParcel and the Parcel
 * constructor must keep the same field order for the snapshot to read back correctly.
 */
package com.bytedance.timonbase.scene.lifecycle

import android.os.Parcel
import android.os.Parcelable

data class ForegroundState(val pid: Int, val foreground: Boolean, val time: Long) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(pid)
    parcel.writeByte(if (foreground) 1.toByte() else 0)
    parcel.writeLong(time)
  }

  companion object {
    @JvmField
    val CREATOR = ForegroundStateCreator()
  }

  class ForegroundStateCreator : Parcelable.Creator<ForegroundState> {
    override fun createFromParcel(parcel: Parcel) = ForegroundState(parcel)
    override fun newArray(size: Int) = arrayOfNulls<ForegroundState>(size)
  }

  /**
   * Reads an Int, a byte and a Long in writeToParcel's order. Any nonzero byte reads back as true.
   */
  constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readByte() != 0.toByte(),
      parcel.readLong())
}
