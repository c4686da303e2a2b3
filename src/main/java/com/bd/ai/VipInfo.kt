/*
 * Holds a user's VIP status and AI usage counts, read from JSON by Gson through the serialized
 * names and passed between components as a Parcelable. writeToParcel and createFromParcel must
 * keep the same order and types for all seven values, from userId to lastPayPrice.
 */
package com.bd.ai

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.math.max

@Keep
data class VipInfo(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("is_valid")
    val isValid: Int,
    @SerializedName("vip_end_time")
    val vipEndTime: Long,
    @SerializedName("ai_total_count")
    val aiTotalCount: Int,
    @SerializedName("ai_used_count")
    val aiUsedCount: Int,
    @SerializedName("vip_days_left")
    val vipDaysLeft: Int,
    @SerializedName("last_pay_price")
    val lastPayPrice: Int,
) : Cloneable, Parcelable {

    /**
     * Only isValid == 1 counts as VIP, which makes aiFreeQuota -1; otherwise the quota is clamped
     * at zero, e.g. total 5 and used 7 gives 0, not -2.
     */
    val isVip get() = isValid == 1

    /**
     * -1 is unlimited
     */
    val aiFreeQuota: Int
        get() = if (isVip) -1 else max(aiTotalCount - aiUsedCount, 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeInt(isValid)
        dest.writeLong(vipEndTime)
        dest.writeInt(aiTotalCount)
        dest.writeInt(aiUsedCount)
        dest.writeInt(vipDaysLeft)
        dest.writeInt(lastPayPrice)
    }

    /**
     * super.clone makes a shallow field copy; every field is a primitive, so the copy shares no
     * state.
     */
    public override fun clone(): VipInfo = super.clone() as VipInfo

    companion object CREATOR : Parcelable.Creator<VipInfo> {
        override fun createFromParcel(parcel: Parcel): VipInfo {
            // Reads follow the constructor's parameter order, which matches writeToParcel; a swap
            // would shift the Long and Int values into the wrong fields.
            return VipInfo(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
