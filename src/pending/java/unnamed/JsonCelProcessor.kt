/*
 * Walks a Gson tree depth-first and runs an action on every object that holds a string field named
 * cel. Nested objects are handled before the object that contains them, and each object or array
 * is locked while it is walked.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private fun visitArray(array: JsonArray, action: (JsonObject) -> Unit) {
    synchronized(array) {
        for (element in array) {
            if (element.isJsonObject) {
                visitObject(element.asJsonObject, action)
            } else if (element.isJsonArray) {
                visitArray(element.asJsonArray, action)
            }
        }
    }
}

/**
 * The action runs only after the entry loop, so when it adds fields to obj, the entry set is not
 * changed while it is still being iterated.
 */
private fun visitObject(obj: JsonObject, action: (JsonObject) -> Unit) {
    synchronized(obj) {
        var findCel = false
        for (entry in obj.entrySet()) {
            if (entry.key == "cel" && entry.value.isJsonPrimitive && entry.value.asJsonPrimitive.isString) {
                findCel = true
            } else if (entry.value.isJsonObject) {
                visitObject(entry.value.asJsonObject, action)
            } else if (entry.value.isJsonArray) {
                visitArray(entry.value.asJsonArray, action)
            }
        }
        if (findCel) {
            action(obj)
        }
    }
}

// Gives every nested object with a string "cel" and no "il" an "il" array built from that "cel".
fun addIlField(obj: JsonObject) {
    visitObject(obj) {
        // If reading or converting throws, this object is skipped and gets no il field. A null
        // instruction list still adds an empty array.
        runCatching {
            val cel = it["cel"].asString
            if (it["il"] == null) {
                val jsonInstArr = JsonArray()
                ConfigFlags.instructionSource().getInstructions(cel)?.forEach { inst ->
                    jsonInstArr.add(inst.instruction.toJsonObject())
                }
                it.add("il", jsonInstArr)
            }

        }
    }
}
