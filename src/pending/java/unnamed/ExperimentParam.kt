package unnamed

import com.bytedance.dataplatform.OooO0OO
import java.lang.reflect.Type

open class ExperimentParam<T>(private val key: String, private val type: Type, private val defaultValue: T) {
    private var hasDefault = true
    private var sticky = false
    private var exposureEnabled = false

    @Suppress("UNCHECKED_CAST")
    open fun getValue(withExposure: Boolean): T {
        // A null lookup result is passed through as is, so a nullable T may yield null.
        return OooO0OO.OooOO0O(
            key, this.type, this.defaultValue,
            hasDefault, sticky, withExposure, exposureEnabled, null
        ) as T
    }

    /**
     * Returns this so the call can be chained.
     */
    fun sticky(sticky: Boolean): ExperimentParam<T> {
        this.sticky = sticky
        return this
    }
}
