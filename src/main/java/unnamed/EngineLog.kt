/*
 * Data class grouping input factors, used base factors, hit strategy names and hit rules, each
 * defaulting to an empty insertion-ordered collection.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.LinkedHashSet

data class EngineLog(val inputFactors: Map<String, Any> = LinkedHashMap(),
                     val usedBaseFactors: Map<String, Any> = LinkedHashMap(),
                     val hitStrategies: Set<String> = LinkedHashSet(),
                     val hitRules: Set<EngineRule> = LinkedHashSet())
