/*
 * Pipeline interceptor that sends each API call's RuleValidateParams to a ruler business service
 * and acts on the first matching rule. preInvoke looks for a "fuse" action; on a match it
 * registers a fuse RuleResult and a new ExceptionReport on the entity, then returns true.
 * postInvoke looks for a "report" action and, on a match, updates an ExceptionReport already on
 * the entity. Both hooks read components under the entity's read lock and return false when no
 * service is available. The services are fetched lazily once, so a missing service stays missing
 * for the object's lifetime.
 */
package unnamed

import android.util.Log
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timon.ruler.adapter.impl.IRulerHardCodeValidatorService
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.concurrent.read

/**
 * RuleValidateParams is declared required, and both hooks read it with a non-null cast.
 */
@ComponentDeps(required = [RuleValidateParams::class])
object HardCodeRuleSystem : PrivacyInterceptor3 {


    /**
     * Falls back to "guard" when the validator service or its value is absent. It is computed on
     * first access only.
     */
    val guardSource by lazy {
        ServiceManager.get().getService(IRulerHardCodeValidatorService::class.java)?.guardSource
            ?: "guard"
    }

    val fuseSource by lazy {
        ServiceManager.get().getService(IRulerHardCodeValidatorService::class.java)?.fuseSource
            ?: "guard_fuse"
    }

    /**
     * May be null; both hooks then return false before validating.
     */
    val rulerBusinessService by lazy {
        ServiceManager.get().getService(IRulerBusinessService::class.java)
    }

    /**
     * Reads the entry keyed by the id as a string from the "fuse_result" object; id 42 reads
     * fuse_result["42"]. A blank or missing entry gives a null config, but a result is registered
     * either way.
     */
    private fun applyFuseResult(
        entity: ComponentRegistry,
        id: Int,
        conf: JsonObject?,
        returnType: String?
    ) {
        val fuseResult = conf?.get("fuse_result")?.asJsonObject
        val configJson =
            fuseResult?.get(id.toString())?.asString.takeIf { !it.isNullOrBlank() }
                ?.fromJsonClass<ReportConfig>()
        entity.register(RuleResultFactory.create(id, configJson, returnType))
    }

    /**
     * Scans only when the whole response succeeded with non-empty strategy names and results. It
     * returns the first result with code 0, a rule model, and an "action" equal to "fuse" when
     * blocking or "report" otherwise. A blocking match registers the fuse result before returning.
     */
    fun findMatchingRule(
        entity: ComponentRegistry,
        id: Int,
        isBlock: Boolean,
        response: ValidateResult,
        returnType: String?
    ): RuleModel? {
        if (response.code == 0 && response.strategyNames.isNotEmpty() && response.results.isNotEmpty()) {
            response.results.forEach { checkResult ->
                val ruleModel = checkResult.ruleModel
                val resultJson = checkResult.result?.asJsonObject
                val action = resultJson?.get("action")?.asString
                val type = if (isBlock) "fuse" else "report"
                if (checkResult.code == 0 && ruleModel != null && action == type) {
                    if (isBlock) {
                        applyFuseResult(
                            entity,
                            id,
                            resultJson,
                            returnType
                        )
                    }
                    return ruleModel
                }
            }
        }
        return null
    }

    override fun name(): String {
        return "RuleEngineHardCodeSystem"
    }

    /**
     * Report pass: on a match it marks the existing ExceptionReport as SensitiveApiException and
     * appends the serialized rule and the response's strategy names. If no report component
     * exists, the match still counts as detected.
     */
    override fun postInvoke(entity: ComponentRegistry): Boolean {
        Log.d(
            "Timon",
            "Timon Basic Mode RuleEngineHardCodeSystem postInvoke, Id:" +
                    entity.lock.read { entity.components[ApiCallInfo::class] as? ApiCallInfo }?.id
        )
        val service = rulerBusinessService ?: return false
        Log.d(
            "Timon",
            "Timon Basic Mode RuleEngineHardCodeSystem postInvoke-rulerService!=null, Id:" +
                    entity.lock.read { entity.components[ApiCallInfo::class] as? ApiCallInfo }?.id
        )
        var detected = false
        val ruleValidateParams =
            entity.lock.read { entity.components[RuleValidateParams::class] as RuleValidateParams }
        // The params are flattened into a map for validation.
        val response = service.validate(ruleValidateParams.toMap())
        findMatchingRule(
            entity,
            ruleValidateParams.apiId,
            false,
            response,
            ruleValidateParams.returnType
        )?.let {
            entity.lock.read { entity.components[ExceptionReport::class] as? ExceptionReport }?.apply {
                this.eventType = "SensitiveApiException"
                this.ruleModels?.add(TMInjection.gson.toJson(it))
                this.strategyNames?.addAll(response.strategyNames)
            }

            detected = true
        }
        return detected
    }

    /**
     * Block pass: returns true only when a fuse rule matched, after registering both the fuse
     * result and a new ExceptionReport.
     */
    override fun preInvoke(entity: ComponentRegistry): Boolean {
        Log.d(
            "Timon",
            "Timon Basic Mode RuleEngineHardCodeSystem preInvoke, Id:" +
                    entity.lock.read { entity.components[ApiCallInfo::class] as? ApiCallInfo }?.id
        )
        val service = rulerBusinessService ?: return false
        Log.d(
            "Timon",
            "Timon Basic Mode RuleEngineHardCodeSystem preInvoke-rulerService!=null, Id:" +
                    entity.lock.read { entity.components[ApiCallInfo::class] as? ApiCallInfo }?.id
        )
        var detected = false
        val ruleValidateParams =
            entity.lock.read { entity.components[RuleValidateParams::class] as RuleValidateParams }
        val response = service.validate(ruleValidateParams.toMap())

        findMatchingRule(
            entity,
            ruleValidateParams.apiId,
            true,
            response,
            ruleValidateParams.returnType
        )?.let {

            // Not thrown; it is handed to the report and captures the stack at this call.
            val exception = Throwable("SensitiveApiInterceptException")

            entity.apply {
                val callInfo = lock.read { components[ApiCallInfo::class] as ApiCallInfo }
                val className = callInfo.className
                // Event name is the last path segment of the class name plus the member name. For
                // example, "a/b/Foo" with "bar" gives "Foo_bar_Detected". A null class name ends
                // up as an empty event name.
                val eventType =
                    if (className == null) null else className.substring(
                        className.lastIndexOf('/') + 1,
                        className.length
                    ) + "_" + callInfo.memberName + "_Detected"

                val permissionGroup = "PnS-${ruleValidateParams.permissionType}"
                val tid = Thread.currentThread().name
                val params = mutableMapOf<String, String>()
                val categories = mutableMapOf<String, String>()

                // A one-element set holding the matched rule as JSON.
                val ruleModels = arrayOf<String>(TMInjection.gson.toJson(it)).toSet()
                val strategyNames = response.strategyNames.toList()


                // params and categories are registered empty.
                register(
                    ExceptionReport(
                        exception,
                        permissionGroup,
                        tid,
                        params,
                        categories,
                        eventName = eventType ?: "",
                        eventType = "SensitiveApiInterceptException",
                        ruleModels = ruleModels,
                        strategyNames = strategyNames
                    )
                )
            }

            detected = true
        }

        return detected
    }
}
