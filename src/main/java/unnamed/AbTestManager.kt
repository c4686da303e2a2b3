/*
 * Sets up and drives the AB experiment SDK. init passes it the app context, a URL under the
 * configured host, a provider that returns defaults, a Gson-based parser, and callbacks that fetch
 * settings over the network and forward the SDK version and experiment events to AppLogHelper.
 * refresh asks the SDK to reload. One Gson instance is shared through getGson, so the parser
 * reuses it. Fetch errors are printed and become an empty or null result instead of being thrown.
 */
package unnamed

import com.bytedance.dataplatform.AbExperimentManager
import com.bytedance.ttnet.INetworkApi
import com.google.gson.Gson
import com.draberen.applogdeviceid.AppLogHelper
import com.mitara.notes.NotesApplication
import com.ss.android.message.util.ToolUtils
import org.json.JSONObject
import java.lang.reflect.Type

object AbTestManager {

    private val gson: Gson = Gson()

    /**
     * The AB-test server is a setting (notes.abtest.host) that points at this machine unless set.
     */
    private val host = System.getProperty("notes.abtest.host", "http://127.0.0.1:18093")

    /**
     * Exposes the single Gson so the nested GsonParser can parse with it.
     */
    fun getGson() = gson

    /**
     * 初始化 ab test sdk
     */
    fun init() {
        val isMainProcess = ToolUtils.isMainProcess(NotesApplication.getInstance())
        val fallbackValueProvider = FallbackValueProvider()
        val gsonParser = GsonParser()
        AbExperimentManager.init(
                NotesApplication.getInstance(), "$host/common",
                isMainProcess,
                fallbackValueProvider,
                gsonParser,
                { version -> AbTestManager.setAbSdkVersion(version) },
                { url -> AbTestManager.fetchAbSettings(url) })
        AbExperimentManager.registerListener({ eventName, jsonObject -> AbTestManager.reportEvent(eventName, jsonObject) }, true, true)
    }

    fun refresh() {
        AbExperimentManager.refresh()
    }

    /**
     * Callback the SDK uses to load settings; yields the body text, or null if an exception
     * reaches this catch.
     */
    private fun fetchAbSettings(url: String): String? {
        return try {
            return fetchUrlContent(url)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Always falls back to the given default value.
     */
    class FallbackValueProvider : AbSettingValueProvider {
        /**
         * Ignores both key and type.
         */
        override fun <T> getValue(key: String?, tClass: Type, defaultValue: T): T {
            return defaultValue
        }
    }

    /**
     * gson parser
     */
    class GsonParser : JsonDeserializer {
        /**
         * The parsed value is returned as the caller's T without any type check.
         */
        override fun <T> fromJson2(input: String?, clazz: Type?): T {
            return AbTestManager.getGson().fromJson(input, clazz)
        }
    }

    private fun setAbSdkVersion(abSdkVersion: String) {
        AppLogHelper.setAbSDKVersion(abSdkVersion)
    }

    private fun reportEvent(eventName: String, eventParams: JSONObject) {
        // 上报事件
        AppLogHelper.reportEvent(eventName, eventParams)
    }

    private fun fetchUrlContent(url: String): String {
        return try {
            return NetworkServiceLocator.createServiceForUrl(
                    url,
                    INetworkApi::class.java
            ).doGet(true, 10 * 1000, "", null, null, null).execute().body() as String
        } catch (exception: Throwable) {
            exception.printStackTrace()
            return ""
        }
    }
}
