/*
 * Command kinds with integer codes; Unsupported uses Int.MAX_VALUE.
 */
package unnamed

enum class CommandType(val code: Int) {
    ValueCommand(0),
    IdentifierCommand(1),
    FunctionCommand(2),
    OperateCommand(3),
    Unsupported(Int.MAX_VALUE),
}
