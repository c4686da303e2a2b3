/*
 * A command that looks up a name in the evaluation environment and pushes the value onto the
 * operand stack. It can also encode itself as an Instruction that carries the name as a string
 * payload.
 */
package unnamed

import com.bytedance.express.command.Instruction
import java.util.Stack

class IdentifierCommand(val identifier:String) : BaseCommand() {

    override fun getCommandType(): CommandType {
        return CommandType.IdentifierCommand
    }

    override fun toInstruction(): Instruction {
        // Packs the fields by bit position: command type from bit 14, value type from bit 10, and
        // 1 in the low bits. For example, codes 3 and 2 give 49152 or 2048 or 1 = 51201.
        val commandData: Int = getCommandType().code shl 14 or
                (ValueType.STRING.code shl 10) or 1
        return Instruction(commandData,identifier)
    }

    override fun execute(stack: Stack<Any?>, env: EvaluationEnvironment, runtimeInfo: RuntimeInfo) {
        val startTime: Long = System.nanoTime()
        // The literal "null" pushes null and returns before timing and logging run.
        if ("null" == identifier) {
            stack.push(null)
            return
        }
        val result = env.getValue(identifier)
        val endTime: Long = System.nanoTime()

        // Only the lookup is timed; logging comes after the time is recorded.
        val costTime: Long = endTime - startTime
        runtimeInfo.recordTime(costTime)
        ExprLogger.SourceBuilder.log(4) {
            tag = tag
            title = "Execute"
            msg = "identifier:$identifier result:$result"
        }

        // The pushed value may be null if the environment returns null.
        stack.push(result)
    }
}
