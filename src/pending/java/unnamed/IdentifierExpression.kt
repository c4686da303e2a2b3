/*
 * Resolves a named identifier in a stack-based evaluator: toInstruction encodes the command and
 * string value type with the name, and execute looks the name up in the environment, records the
 * lookup time, logs and pushes the result.
 */
package unnamed

import com.bytedance.express.command.Instruction
import java.util.Stack

class IdentifierExpression(val identifier: String) : BaseOutput() {

    override fun toInstruction(): Instruction {
        // Packs the command code from bit 14 up and the value type code from bit 10 up.
        val code: Int = getCommandType().code shl 14 or (ValueType.STRING.code shl 10) or 0x01
        return Instruction(code, identifier)
    }

    override fun execute(stack: Stack<Any?>, env: Environment2, runtimeInfo: StopWatch) {
        val start: Long = System.nanoTime()
        // The literal name null pushes null at once, without a lookup, cost entry or log.
        if ("null" == identifier) {
            stack.push(null)
            return
        }
        val result: Any? = env.get(identifier)
        runtimeInfo.addCost(System.nanoTime() - start)
        LogMessage.Builder.log(4) { builder: LogMessage.Builder ->
            builder.tag("Execute")
            builder.message("identifier:" + identifier + " result:" + result)
            builder.field(builder.getField())
        }
        stack.push(result)
    }

    fun getCommandType(): CommandType {
        return CommandType.IdentifierCommand
    }
}
