/*
 * Literal node: executing it pushes its value, even null, onto the stack.
 */
package unnamed

import com.bytedance.express.command.Instruction

import java.util.Stack

class ValueNode<T>(val value: T?, private val primitive: ValueType) : Statement {

    override fun execute(stack: Stack<Any?>, env: Environment, runtimeInfo: StopWatch) {
        stack.push(value)
    }

    override fun getCommandType(): CommandType {
        return CommandType.ValueCommand
    }

    override fun toInstruction(): Instruction {
        // The command code goes from bit 14 and the primitive code from bit 10, with bit 0 set; a
        // null value becomes the string null.
        return Instruction(
            getCommandType().code shl 14 or
                    (primitive.code shl 10) or 1, value ?: "null")
    }

}
