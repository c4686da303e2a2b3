/*
 * Runs a list of instructions in order against one shared stack and returns the single value left
 * on it.
 */
package unnamed

import java.util.Stack

class CommandExecutor() {
    @Throws(ErrorCodeException::class)
    fun execute(commands: List<InstructionSource>, env: Environment2, runtimeInfo: StopWatch): Any? {
        val stack = Stack<Any?>()
        for (cmd in commands) {
            cmd.applyTo(stack, env, runtimeInfo)
        }
        // A run must leave exactly one value, so an empty stack or leftover values raise error
        // 107.
        if (stack.size != 1) throw ErrorCodeException(107,"execute end, but stack has more than one element")
        return stack.pop()
    }
}
