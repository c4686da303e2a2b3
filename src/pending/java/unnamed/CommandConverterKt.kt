/*
 * Turns a packed Instruction into a Condition2 by decoding its int field i into a command type, a
 * data type and an index, and resolving the name in v against the context's tables. A missing
 * function is wrapped rather than rejected, while a missing operator or an unknown command type
 * raises ApiException.
 */
package unnamed

import com.bytedance.express.command.Instruction

@Throws(ApiException::class)
fun Instruction.toCommand(exprContext: ExprContext): Condition2 {
    // Shifting left 14 and then arithmetic right 28 isolates bits 17–14 as a sign-extended 4-bit
    // field.
    val commandType = i shl 14 shr 28
    val dataType = fromCode(i shl 18 shr 28)
    // For non-negative i, this equals the low ten bits.
    val index = i % 1024
    val ei: Condition2
    when (commandType) {
        CommandType.ValueCommand.code -> {
            ei = ValueCommand(v, dataType)
        }

        CommandType.IdentifierCommand.code -> {
            ei = IdentifierCommand(v as String)
        }

        CommandType.FunctionCommand.code -> {
            val function: Function?
            val functionTable = exprContext.functionTable
            function = functionTable.findFunction(v as String)
            ei = if (function == null) {
                // The function table is passed along instead of failing here.
                UnresolvedFunctionCommand(v as String, index, exprContext.functionTable)
            } else {
                FunctionCommand(function, index)
            }
        }

        CommandType.OperateCommand.code -> {
            val operator: Operation?
            val operatorTable = exprContext.operatorTable
            operator = operatorTable.findOperator(v as String)
            if (operator == null) {
                throw ApiException(110, "operator = $v")
            }
            ei = OperatorInstruction(operator, index)
        }

        else -> {
            throw ApiException(108, "commandType = $commandType")
        }
    }
    return ei
}
