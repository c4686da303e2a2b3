/*
 * Gson maps the JSON "mtimes" array onto mTimes, and toString prints the list under the
 * KnbSnoteMTimeInfos label.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MTimeInfos(@SerializedName("mtimes") val mTimes: List<KnbSnoteMTime>) {
    override fun toString(): String = "KnbSnoteMTimeInfos(MTimes=$mTimes)"
}
