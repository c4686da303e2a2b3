/*
 * Builds RuleNode trees from JSON rule definitions. parseNode reads one object and calls
 * parseNodeList on its "children", which calls parseNode again for each child, so the tree is
 * built depth-first. Every parsed node is appended to the shared nodes list. When the environment
 * is enabled, a node's instructions are set up and cached by title; in test mode the node is
 * registered with the environment instead. Last, each node's conf is copied into transform, with
 * "$name" references resolved.
 */
package unnamed

import com.bytedance.express.command.Instruction
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object NodeParser {
	private val gson = Gson()
	private val requirement = ResourceRegistry()
	private val nodes = mutableListOf<RuleNode>()

	// Replaces "$name" string values with the current value of the named getter
	private fun resolveConfig(conf: JsonElement?): JsonElement? {
		if (conf == null) return null
		return when {
			// Primitives and JSON null are returned as they are, while objects and arrays are
			// rebuilt, so the conf passed in is only read.
			conf.isJsonNull || conf.isJsonPrimitive -> conf
			conf.isJsonObject -> {
				val obj = JsonObject()
				for (entry in conf.asJsonObject.entrySet()) {
					val key = entry.key
					val value = entry.value
					when {
						value != null && value.isJsonPrimitive && value.asJsonPrimitive?.isString == true -> {
							val valueStr = value.asString
							// For example, "$speed" looks up the getter "speed". If that getter is
							// missing or its value is null, the string is kept unchanged.
							if (valueStr.startsWith("$")) {
								val value1 = GetterRegistry.getGetter(valueStr.substring(1, valueStr.length))?.value
								if (value1 != null) {
									obj.add(key, gson.toJsonTree(value1))
								} else {
									obj.add(key, resolveConfig(value))
								}
							} else {
								obj.add(key, resolveConfig(value))
							}
						}
						else -> {
							obj.add(key, resolveConfig(value))
						}
					}
				}
				obj
			}
			conf.isJsonArray -> {
				val array = JsonArray()
				for (item in conf.asJsonArray) {
					array.add(resolveConfig(item))
				}
				array
			}
			else -> null
		}
	}

	fun parseStringList(element: JsonElement?): List<String>? {
		// A missing or non-array element gives null, while an empty array gives an empty list.
		if (element == null || !element.isJsonArray) return null
		val list = mutableListOf<String>()
		for (item in element.asJsonArray) {
			val string = item.asString
			list.add(string)
		}
		return list
	}

	fun parseInstructions(element: JsonElement?): List<Instruction>? {
		// While the environment is disabled, every node gets null instructions from here.
		if (!Environment.instance.isEnabled()) return null
		if (element == null || !element.isJsonArray) return null
		val list = mutableListOf<Instruction>()
		for (item in element.asJsonArray) {
			val jsonObject = item.asJsonObject
			val typeCode = jsonObject["i"].asInt
			// the value type is encoded in bits 10..13 of the instruction code
			val valueTypeResolved = typeCode shl 18 shr 28
			val valueTypeOf = ValueTypeMapper.fromCode(valueTypeResolved)
			val element2 = jsonObject["v"]
			// The decoded type decides how "v" is read. Unmatched types store the string "null" as
			// the value.
			val value = when (valueTypeOf) {
				ValueType.BOOL -> {
					element2.asBoolean
				}
				ValueType.INT -> {
					element2.asInt
				}
				ValueType.LONG -> {
					element2.asLong
				}
				ValueType.FLOAT -> {
					element2.asFloat
				}
				ValueType.DOUBLE -> {
					element2.asDouble
				}
				ValueType.STRING -> {
					element2.asString
				}
				ValueType.CHAR -> {
					element2.asCharacter
				}
				ValueType.COLLECTION -> {
					TODO("")
				}
				else -> {
					"null"
				}
			}
			// The full code, type bits included, is what Instruction receives.
			val instruction = jsonObject["i"].asInt
			list += Instruction(instruction, value)
		}
		return list
	}

	fun parseNode(
		element: JsonElement?,
	): RuleNode? {
		if (element == null || !element.isJsonObject) return null
		val jsonObject = element.asJsonObject ?: return null
		val title = jsonObject["title"]?.asString
		val conf = jsonObject["conf"]
		val cel = jsonObject["cel"]?.asString
		val children = parseNodeList(jsonObject["children"])
		val il = parseInstructions(jsonObject["il"])
		val type = jsonObject["type"]?.asInt ?: 0
		val node = RuleNode(title, children, conf, cel, null, type, il)
		// Only type 2 nodes read the checker fields. When those fields are absent they default to
		// an empty list, 1, 0 and 0.
		if (node.type == 2) {
			val list = parseStringList(jsonObject["c_para"]).orEmpty()
			node.controlParams = list
			node.checkerType = jsonObject["c_type"]?.asInt ?: 1
			node.checkerLimit = jsonObject["c_limi"]?.asInt ?: 0
			node.checkerInterval = jsonObject["c_ival"]?.asLong ?: 0
		}
		nodes += node
		if (Environment.instance.isEnabled()) {
			// Failures here are swallowed, so the node is still returned, possibly without items.
			runCatching {
				// Instructions are taken from "il" first, then from the cache under the title (an
				// empty string when the title is null), then from a fresh build.
				if (node.instructions.isNullOrEmpty()) {
					node.instructions = StepCache.get(node.title.orEmpty())
				}
				if (!node.instructions.isNullOrEmpty()) {
					node.items = node.instructions?.map { it.toItem(Environment.runtime().executionContext()) }
				} else {
					node.items = Environment.instance.buildInstructions(node)
					val items = node.items
					if (items != null) {
						// Built items are turned back into instructions, so the cache holds the
						// same form that "il" gives.
						node.instructions = items.map { it.toInstruction() }
						StepCache.put(node.title.orEmpty(), node.instructions!!)
					}
				}
				// This stores whatever instructions the node ends up with, including ones parsed
				// from "il", so later nodes with the same title reuse them.
				if (!node.instructions.isNullOrEmpty()) {
					StepCache.put(node.title.orEmpty(), node.instructions!!)
				}
			}
		} else if (Environment.isTestMode()) {
			// With the flag set, registration runs at once inside Flags.trace. Otherwise it is
			// posted to the scheduler with a delay of 0.
			if (Flags.current().get() == true) {
				Flags.trace {
					Environment.instance.register(node)
				}
			} else {
				Scheduler.instance.post({ Environment.instance.register(node) }, 0)
			}
		}
		node.transform = resolveConfig(node.conf)
		return node
	}

	fun parseNodeList(
		element: JsonElement?
	): List<RuleNode>? {
		if (element == null || !element.isJsonArray) return null
		val list = mutableListOf<RuleNode>()
		for (item in element.asJsonArray) {
			// asJsonObject throws for items that are not objects. Items that parseNode rejects are
			// left out of the list.
			parseNode(
				item.asJsonObject
			)?.let { list += it }
		}
		return list
	}
}
