package unnamed

import android.content.Context

/**
 * The UPC SDK's shared state: the context and configuration that CommonService.init hands in and
 * CommonBusinessService hands out.
 */
object UpcSdk {
    val orientationHelper = Holder()

    class Holder {
        lateinit var context: Context
        lateinit var configuration: UpcConfig

        fun init(context: Context, configuration: UpcConfig) {
            this.context = context
            this.configuration = configuration
        }
    }
}
