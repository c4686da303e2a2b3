/*
 * Service lifecycle listener that decides, given a privacy event and a block flag, whether to
 * block.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent

interface PrivacyInterceptor2 : ServiceLifecycle.ServiceListener {
    fun shouldBlock(event: PrivacyEvent, isBlock: Boolean): Boolean

    fun type(): String
}
