/*
 * Parameter check for codes 100703 and 100702 that records the first call argument as a type
 * parameter.
 */
package unnamed

object GetSensorRule : ParamCheck {
    override val codes: List<Int> = listOf(100703, 100702)

    override fun buildParams(originParameters: Array<Any?>?): Set<Map<String, Any?>> {
        val params = linkedSetOf<Map<String, Any?>>()
        // A missing or non-Int argument becomes Int.MIN_VALUE, which gives an empty set.
        val type = (originParameters?.firstOrNull() as? Int) ?: Int.MIN_VALUE
        if (type > 0) {
            params += mapOf(PARAM_TYPE to type)
        }
        return params
    }

    override fun tag(): String = "get_sensor"

    private const val PARAM_TYPE = "extra_parameter_type"
}
