/*
 * Decodes a packed instruction word into an executable command node, choosing the node class from
 * a bit field. Function and operator names are resolved through the managers held by the context.
 */
package unnamed

import com.bytedance.express.command.Instruction

@Throws(ErrorCodeException::class)
internal fun Instruction.toCommand(exprContext: ExpressContext): InstructionSource {
    // the instruction word packs the command type, the value type and the slot
    val commandType = (i.shl(14)).shr(28)
    val valueType = ((i.shl(18)).shr(28)).toValueType()
    // Remainder by 1024 keeps the low ten bits only while the word is non-negative.
    val slot = (i % 1024)
    return when (commandType) {
        CommandType.ValueCommand.code ->  ValueNode(v, valueType)
        CommandType.IdentifierCommand.code -> IdentifierExpression(v as String)
        CommandType.FunctionCommand.code -> {
            // An unknown function name does not fail here; it becomes an UnresolvedFunctionCommand
            // carrying the name, slot and manager. An unknown operator, by contrast, throws code
            // 110.
            exprContext.functionManager.find(v as String)?.let {
                FunctionCommand(it, slot)
            } ?: UnresolvedFunctionCommand(v as String?, slot, exprContext.functionManager)
        }

        CommandType.OperateCommand.code -> {
            exprContext.operatorManager.find(v as String)?.let {
                OperateCommand(it, slot)
            } ?: throw ErrorCodeException(
                110,
                "operator = $v"
            )
        }

        else -> throw ErrorCodeException(
            108,
            "commandType = $commandType"
        )
    }
}
