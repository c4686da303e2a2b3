/*
 * Builds a new RuleEvaluator over the given environment on each call and returns it as an
 * Evaluator.
 */
package unnamed

object ConverterFactory {
    fun createConverter(env: Environment2): Evaluator<RuleNode, RuleCheckResult> {
        return RuleEvaluator(env)
    }
}
