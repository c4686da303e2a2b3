/*
 * Keeps a process-wide map from a cel string to its Instruction list; ConcurrentHashMap allows
 * concurrent access, a repeated put replaces the earlier list, and entries are never removed.
 */
package unnamed

import com.bytedance.express.command.Instruction
import java.util.concurrent.ConcurrentHashMap

object StepCache {
    // 创建一个ConcurrentHashMap来存储指令列表缓存
    private val cache: MutableMap<String, List<Instruction>> = ConcurrentHashMap()

    // 获取缓存中的指令列表
    operator fun get(cel: String): List<Instruction>? {
        return cache[cel]
    }

    // 将指令列表存储到缓存中
    fun put(cel: String, instructions: List<Instruction>) {
        cache[cel] = instructions
    }
}
