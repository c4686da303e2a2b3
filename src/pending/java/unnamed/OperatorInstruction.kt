/*
 * Wraps an ExprFunction as a stack instruction. execute pops opDataNumber operands in their
 * original push order and pushes the function's result. toInstruction packs the type, data type
 * and operand count into one code.
 */
package unnamed

import com.bytedance.express.command.Instruction
import java.util.Stack

class OperatorInstruction(val operator: ExprFunction, val opDataNumber: Int = operator.defaultDataNumber()) : ExecutableInstruction {
    fun getInstructionType(): InstructionType {
        return InstructionType.OperateCommand
    }

    override fun toInstruction(): Instruction {
        val code = getInstructionType().code shl 14 or (DataType.STRING.code shl 10) or opDataNumber
        return Instruction(code, operator.name)
    }


    @Throws(ApiException::class)
    override fun execute(stack: Stack<Any?>, env: EvaluationEnvironment, runtimeInfo: RuntimeInfo) {
        val paramArray = ArrayList<Any?>()
        for (i in 0 until opDataNumber) {
            if (!stack.empty()) {
                // Inserting at index 0 undoes the pop order, so a stack holding a then b yields
                // [a, b].
                paramArray.add(0, stack.pop())
            } else {
                throw ApiException(105, "execute error ${operator.name}")
            }
        }
        stack.push(operator.apply(paramArray))
    }
}
