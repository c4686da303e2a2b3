/*
 * Deny rule tagged "reg_sensor" for version code 100700 that turns each argument's sensor type
 * into a parameter map.
 */
package unnamed

import android.hardware.Sensor

object SensorRegistration : DenyRule {
    private val versionCodes = listOf(100700)

    override val supportedVersions: List<Int>
        get() = versionCodes

    override fun tag(): String {
        return "reg_sensor"
    }

    /**
     * Non-Sensor arguments and non-positive types are skipped, and equal types collapse in the
     * set, so two type-1 sensors yield one map.
     */
    override fun buildParameters(originParameters: Array<Any>?): Set<Map<String, *>> {
        val result = mutableSetOf<Map<String, *>>()
        if (!originParameters.isNullOrEmpty()) {
            for (sensorO in originParameters) {
                val type = (sensorO as? Sensor)?.type ?: Int.MIN_VALUE
                if (type > 0) {
                    result.add(
                        mapOf("extra_parameter_type" to type)
                    )
                }
            }
        }
        return result
    }
}
