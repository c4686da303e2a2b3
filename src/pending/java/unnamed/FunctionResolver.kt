/*
 * Returns the check result of the first handler, in list order, whose isApplicable accepts the
 * descriptor; returns Unknown when none match or handlers is empty.
 */
package unnamed

abstract class FunctionResolver {
    abstract val handlers: List<FunctionHandler>

    fun resolve(functionDescriptor: FunctionDescriptor): ResolutionResult {
        for (handler in handlers) {
            if (handler.isApplicable(functionDescriptor)) {
                return handler.check(functionDescriptor)
            }
        }
        return ResolutionResult.Unknown
    }
}
