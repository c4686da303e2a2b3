/*
 * Holds strategy scenes keyed by name, a parsed rule list and their signature behind one
 * read-write lock. load rebuilds the scene map from JSON objects under the write lock, marks the
 * store initialized and schedules a delayed cache save of every scene. Lookups use a non-blocking
 * read lock. toJsonObject renders the current state.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

object StrategyStore {
    /**
     * Set by load even when parsing threw.
     */
    private var initialized = false
    /**
     * Not reset by load, so it keeps an earlier value when no applied entry has a rules element.
     */
    private var strategySets: List<Rule>? = null
    /**
     * Emptied at the start of every load and refilled from strategy_set entries.
     */
    private var strategySetMap = mutableMapOf<String, StrategyScene>()
    private var signature = ""
    private var parseMode: ParseModel = ParseModel.PARSE_AT_STORE

    fun getSignature(): String {
        return signature
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    private val rwLock: ReadWriteLock = ReentrantReadWriteLock()
    private val readLock: Lock = rwLock.readLock()
    private val writeLock: Lock = rwLock.writeLock()

    val gson: Gson = Gson()

    // Runs the block under the read lock, or returns null if the lock is not free right now
    private fun <T> tryReadLocked(block: () -> T?): T? {
        try {
            // tryLock does not wait, so a lookup during load returns null, just as for an unknown
            // name.
            return if (readLock.tryLock()) {
                try {
                    block()
                } finally {
                    readLock.unlock()
                }
            } else {
                null
            }
        } catch (_: InterruptedException) {
            return null
        }
    }

    private fun writeLocked(block: () -> Unit) {
        try {
            writeLock.lock()
            block()
        } finally {
            writeLock.unlock()
        }
    }

    fun findRule(strategyName: String, ruleName: String): StrategyRules? {
        return tryReadLocked { strategySetMap[strategyName]?.getRule(ruleName) }
    }

    fun findRules(strategyName: String): List<Rule>? {
        return tryReadLocked { strategySetMap[strategyName]?.strategyList }
    }

    fun findStrategy(strategyName: String): StrategyScene? {
        return tryReadLocked { strategySetMap[strategyName] }
    }

    fun toJsonObject(): JsonObject {
        return runCatching {
            // This pretty-printing instance shadows the gson field inside this block.
            val gson = GsonBuilder().setPrettyPrinting().create()
            JsonObject().apply {
                add("strategy_set_map", gson.toJsonTree(strategySets))
                add("strategy_set", JsonObject().apply {
                    strategySetMap.forEach { (k, v) ->
                        add(k, gson.fromJson(v.toString(), JsonObject::class.java))
                    }
                })
                add("signature", JsonPrimitive(signature))
            }
        }.getOrElse {
            // Any failure, even in one scene, yields an empty object instead of partial output.
            it.printStackTrace()
            JsonObject()
        }
    }

    fun load(strategy: List<JsonObject>) {
        writeLocked {
            try {
                // Because of this clear, update below only reaches scenes created by an earlier
                // entry of the same call.
                strategySetMap.clear()
                var lastSignature = ""
                var tmpSignature = ""
                strategy.forEach { jsonObject ->
                    runCatching {
                        tmpSignature = if (jsonObject.has("signature")) {
                            jsonObject.get("signature").asString
                        } else {
                            "none"
                        }
                    }.onFailure {
                        tmpSignature = "none"
                    }.also {
                        // Only entries whose signature differs from the previous entry are applied
                        if (tmpSignature != lastSignature) {
                            signature = tmpSignature
                            jsonObject.getAsJsonObject("strategy_set_map")?.get("rules")?.let {
                                strategySets = NodeParser.parseNodeList(it)
                            }
                            // A name seen again merges into its scene through update; a new name
                            // gets a fresh StrategyScene.
                            jsonObject.getAsJsonObject("strategy_set")?.also { strategySet ->
                                strategySet.entrySet().forEach { (key, value) ->
                                    strategySetMap[key]?.update(key, value.asJsonObject)
                                        ?: StrategyScene(key, value.asJsonObject, parseMode).also {
                                            strategySetMap[key] = it
                                        }
                                }
                            }
                            // With signatures A, A, B the first and third entries are applied and
                            // the second skipped; the last applied one stays in signature.
                            lastSignature = tmpSignature
                        }
                    }
                }
            } catch (e: Throwable) {
                // Entries applied before the failure stay in the map.
                ErrorLogger.log(this, 304, e.localizedMessage, e)
            }
        }
        initialized = true
        val saveDelay = Environment2.saveDelay
        // Persist every scene to the cache after the delay
        Scheduler.schedule({
            // If a writer holds the lock when the delay ends, nothing is saved and there is no
            // retry.
            tryReadLocked {
                try {
                    strategySetMap.forEach { (k, v) ->
                        val compiled = if (v.constPool?.toString()?.isNotEmpty() == true) {
                            // The cached text is the rule list as JSON, then the break flag, then
                            // the const pool when non-empty.
                            gson.toJson(v.strategyList) + v.isStrategySelectBreak + v.constPool
                        } else {
                            gson.toJson(v.strategyList) + v.isStrategySelectBreak
                        }
                        StrategyCacheManager.save(k, compiled, signature)
                    }
                } catch (e: Throwable) {
                    ErrorLogger.log(this@StrategyStore, 313, e.localizedMessage, e)
                }
            }
        }, saveDelay)
    }

    override fun toString(): String {
        return toJsonObject().toString()
    }
}
