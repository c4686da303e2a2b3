/*
 * Maps the ruler business service onto RuleEngine2, ConfigFlags and GetterRegistry2. Validation
 * runs the engine either from params alone or from an explicit source string with params.
 * Functions, operators and param getters are all registered into ConfigFlags.
 */
package com.bytedance.timon.ruler.adapter

import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.ConfigFlags
import unnamed.ExpressionResult
import unnamed.GetterRegistry2
import unnamed.Operator
import unnamed.RuleEngine2
import unnamed.RuleFunction
import unnamed.RuleResult

@ServiceImpl(service = IRulerBusinessService::class, singleton = true)
class RulerBusinessServiceImpl : IRulerBusinessService {
	private val serviceName = "RuleEngineServiceImpl"

	override fun businessName() = "ruler"

	/**
	 * The strategy signature is the engine's version string.
	 */
	override fun getStrategySignature(): String = RuleEngine2.version

	override fun validate(params: Map<String, Any>): RuleResult = RuleEngine2.executeFromParams(params)

	override fun validate(source: String, params: Map<String, Any>): RuleResult = RuleEngine2.execute(source, params)

	override fun addFunction(func: RuleFunction) = ConfigFlags.addFunction(func)

	override fun addOperator(operator: Operator) = ConfigFlags.addOperator(operator)

	/**
	 * runCatching turns any exception raised while reading the getters into null instead of
	 * propagating it.
	 */
	override fun allParamGetter(): Map<String, ExpressionResult<*>>? =
		runCatching { GetterRegistry2.getters }.getOrNull()

	override fun registerParamGetter(paramGetter: ExpressionResult<*>) = ConfigFlags.register(paramGetter)

}
