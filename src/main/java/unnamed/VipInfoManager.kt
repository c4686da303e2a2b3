/*
 * Keeps the current VipInfo in a StateFlow, also exposed as LiveData, and persists it as Gson JSON
 * in a Keva repo. On first access, init reads the stored JSON and routes it through setVipInfo.
 * That call rewrites storage, publishes the value and pushes VIP properties into the AppLog
 * header. isAllowAi is a separate Boolean stored directly in the same repo.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.bd.ai.VipInfo
import com.bytedance.keva.Keva
import com.google.gson.Gson
import com.draberen.applogdeviceid.AppLogHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object VipInfoManager {
    private val vipInfoState = MutableStateFlow<VipInfo?>(null) // 初始值为 null, 假设一开始没有VIP信息
    val vipInfoFlow: StateFlow<VipInfo?> = vipInfoState.asStateFlow()

    val vipInfoLiveData: LiveData<VipInfo?> = vipInfoFlow.asLiveData()
    private val gson = Gson()
    private var keva: Keva? = Keva.getRepo("vip_info_store")

    /**
     * Runs after the property initializers above, in declaration order, so keva, gson and
     * vipInfoState already exist when it calls setVipInfo.
     */
    init {
        val vipInfoJson = keva?.getString("key_vip_info", "") ?: ""
        setVipInfo(gson.fromJson(vipInfoJson, VipInfo::class.java))

    }

    var isAllowAi: Boolean
        get() = keva?.getBoolean("key_allow_ai", false) ?: false
        set(value) {
            keva?.storeBoolean("key_allow_ai", value)
        }


    fun getVipInfo(): VipInfo? {
        return vipInfoState.value
    }

    fun setVipInfo(vipInfo: VipInfo?) {
        if (vipInfo == null) {
            keva?.erase("key_vip_info")
        } else {
            keva?.storeString("key_vip_info", gson.toJson(vipInfo))
        }

        vipInfoState.value = vipInfo
        // Also runs when vipInfo is null, so the header is refreshed whenever the value is
        // cleared.
        val buildVipProperties = AiEventReporter.buildVipProperties(vipInfo)
        AppLogHelper.setHeader(buildVipProperties)
    }
}
