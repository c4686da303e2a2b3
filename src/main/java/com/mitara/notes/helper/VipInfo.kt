/*
 * Holds a user's membership and AI-usage counts, keyed to JSON field names through Gson, and
 * derives membership and remaining free AI uses from them. The six values are written to and
 * rebuilt from an Android Parcel in one fixed order.
 */
package com.mitara.notes.helper

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VipInfo(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("is_valid") val isValid: Int,
    @SerializedName("vip_end_time") val vipEndTime: Long,
    @SerializedName("ai_total_count") val aiTotalCount: Int,
    @SerializedName("ai_used_count") val aiUsedCount: Int,
    @SerializedName("vip_days_left") val vipDaysLeft: Int,
) : Parcelable, Cloneable {
    fun isVip(): Boolean {
        return isValid == 1
    }

    // -1 for VIP members, otherwise the remaining AI uses
    fun getAiFreeQuota(): Int {
        if (isVip()) {
            return -1
        }
        // For a non-member with a total of 10 and 3 used, this returns 7.
        return aiTotalCount - aiUsedCount
    }

    public override fun clone(): VipInfo {
        // Every field is a primitive, so the copy shares no state with the original.
        return super.clone() as VipInfo
    }

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeInt(isValid)
        out.writeLong(vipEndTime)
        out.writeInt(aiTotalCount)
        out.writeInt(aiUsedCount)
        out.writeInt(vipDaysLeft)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<VipInfo> {
        override fun createFromParcel(parcel: Parcel) = VipInfo(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<VipInfo>(size)
    }
}
