/*
 * Gson maps the snake_case JSON keys onto these fields; absent keys keep the defaults, an empty
 * Config and a null validMark.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Settings(

    @SerializedName("custom_settings")
    val config: Config = Config(),
    @SerializedName("valid_mark")
    val validMark: String? = null
) {
    /**
     * All four fields are strings that stay empty when their key is missing.
     */
    data class Config(
        @SerializedName("sdk_kit_config")
        val timonConfig: String = "",
        @SerializedName("rule_engine_strategy_sets_v2")
        val rulerEngineConfig: String = "",
        @SerializedName("sensitive_path_config")
        val sensitivePathConfig: String = "",
        @SerializedName("timon_encryption_list")
        val timonEncryptionList: String = ""
    )
}
