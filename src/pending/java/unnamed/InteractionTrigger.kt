/*
 * Pairs a typed payload with a trigger's uptime, name and data. It hands those three to an
 * internal BaseTrigger and exposes them by property delegation, with data serving the Trigger
 * interface.
 */
package unnamed

import kotlin.time.Duration

/**
 * 操作触发器
 * @param name 操作名称
 * @param payload 业务参数
 */
class InteractionTrigger<T>(triggerUptime: Duration,
                            name: String,
                            data: TriggerData?,
                            private val payload: T) : Trigger {

    private val trigger = BaseTrigger(triggerUptime = triggerUptime, name = name, data = data)

    override val data by trigger::data

    @Suppress("Unused") // Public API.
    val name by trigger::name

    @Suppress("Unused") // Public API.
    val triggerUptime by trigger::triggerUptime

    /**
     * The text shows name, uptime and payload, but not data.
     */
    override fun toString(): String {
        return "InteractionTrigger(name='$name', triggerUptime=$triggerUptime, payload=$payload)"
    }
}
