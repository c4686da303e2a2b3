/*
 * Configures and starts the ad SDK, and keeps two user switches (ad display disabled, personal
 * recommendation) as booleans in one persistent key-value repo. init reads the personal-recommend
 * switch and passes it into the SDK config. It also passes a custom controller that decides which
 * device capabilities the SDK may use.
 */
package unnamed

import android.content.Context
import android.location.Location
import com.bytedance.keva.Keva
import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.MSAdConfig

object AdSdkManager {

    /**
     * Getters and setters share the keys below; if one side used a different key, the getter would
     * only ever see its default.
     */
    private val store = Keva.getRepo("notes_splash")

    fun init(context: Context) {
        // Read once here and fixed into the built config, so a later setPersonalRecommend call
        // does not change this config.
        val personalRecommend = isPersonalRecommendEnabled()
        //这里填的是自己建立的app
        val msConfig = MSAdConfig.Builder()
            .appId("YOUR_MEISHU_APP_ID").enableDebug(false).secure(1)
            .enableSdkPersonalRecommend(personalRecommend).downloadConfirm(1)
            .customController(AdCustomController()).build()
        //初始化
        AdSdk.init(context, msConfig)
    }

    fun isShowDisabled(): Boolean {
        // Defaults to true, so ad display counts as disabled until setShowDisabled(false) has been
        // stored.
        return store.getBoolean("disable_show", true)
    }

    fun isPersonalRecommendEnabled(): Boolean {
        // Defaults to true, so personal recommendation stays on unless the user has turned it off.
        return store.getBoolean("key_personal_recommend", true)
    }

    fun setShowDisabled(disable: Boolean) {
        return store.storeBoolean("disable_show", disable)
    }

    fun setPersonalRecommend(recommend: Boolean) {
        store.storeBoolean("key_personal_recommend", recommend)
    }

    /**
     * Every capability check delegates to the SDK's default except canReadInstalledPackages, which
     * always denies reading the installed package list.
     */
    class AdCustomController : MSAdConfig.CustomController() {

        /**
         * 是否授权sdk使用Android Id的能力
         */
        override fun isCanUseAndroidId(): Boolean = super.isCanUseAndroidId()

        override fun getAndroidId(): String? = super.getAndroidId()

        /**
         * 是否授权sdk使用IMSI/IMEI的能力
         */
        override fun isCanUseImsi(): Boolean = super.isCanUseImsi()

        /**
         * 是否授权sdk使用WIFI状态的能力
         */
        override fun isCanUseWifiState(): Boolean = super.isCanUseWifiState()

        /**
         * 是否授权sdk使用MAC地址的能力
         */
        override fun canUseMacAddress(): Boolean = super.canUseMacAddress()

        override fun getMacAddress(): String? = super.getMacAddress()

        /**
         * 是否授权sdk使用网络状态的能力
         */
        override fun canUseNetworkState(): Boolean = super.canUseNetworkState()

        /**
         * 授权sdk使用存储的能力（内部迁移）
         */
        override fun canUseStoragePermission(): Boolean = super.canUseStoragePermission()

        /**
         * 是否授权sdk使用定位
         */
        override fun isCanUseLocation(): Boolean = super.isCanUseLocation()

        override fun getLocation(): Location = super.getLocation()

        /**
         * 是否授权sdk使用录音的能力
         */
        override fun isCanUsePermissionRecordAudio(): Boolean =
            super.isCanUsePermissionRecordAudio()

        /**
         * 是否授权sdk设备唯一标识的能力
         */
        override fun getDevImei(): String? = super.getDevImei()

        /**
         * 是否读取手机设备的能力
         */
        override fun isCsjUsePhoneState(): Boolean = super.isCsjUsePhoneState()

        /**
         * 是否允许SDK主动使用手机硬件参数，方便穿山甲为用户提供更好的广告服务
         * 区别于 {@link #isCanUseWifiState()} 方法
         */
        override fun isCanUsePhoneState(): Boolean = super.isCanUsePhoneState()

        /**
         * 是否允许SDK获取安装列表
         */
        override fun canReadInstalledPackages(): Boolean = false
    }
}
