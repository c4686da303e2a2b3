/*
 * Serializable loading settings: a timeout defaulting to 15 and an auto-close flag.
 */
package unnamed

import java.io.Serializable

class LoadingConfig(
    @JvmField var loading_time_out: Int = 15,
    @JvmField var is_ecommerce_douyin_loading_auto_close: Boolean = false
) : BaseModel, Serializable
