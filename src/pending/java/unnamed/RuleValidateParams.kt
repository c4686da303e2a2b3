/*
 * Holds the inputs of a rule validation and flattens them into a snake_case map through
 * Wrapper.toMap.
 */
package unnamed

data class RuleValidateParams(
    private val source: String,
    val apiId: Int,
    val permissionType: String?,
    val dataTypes:Set<String>,
    private val isPairNotClose:Boolean,
    private val isPairDelayClose:Boolean,
    val certToken:String? = null,
    private val contextPage:String? = null,
    val returnType:String? = null,
    private val extraParams:Set<Map<String,Any?>> = emptySet()
) : Wrapper {
    override fun toMap() : Map<String, Any?> {
        val paramMap = mutableMapOf<String, Any?>(
            "source" to source,
            "api_id" to apiId,
            "data_types" to dataTypes,
            "permission_type" to permissionType,
            "is_pair_not_close" to isPairNotClose,
            "is_pair_delay_close" to isPairDelayClose,
        )
        // The first six keys are always written, even when permissionType is null. cert_token and
        // context_page are added only when non-null, so readers of the map find them absent
        // instead of null.
        if (certToken != null) {
            paramMap["cert_token"] = certToken
        }

        if (contextPage != null) {
            paramMap["context_page"] = contextPage
        }
        return paramMap
    }
}
