/*
 * Serializes an Instruction into a JsonObject with the raw i under "i" and the operand v under
 * "v". The value type packed into i picks how v is wrapped. Unlisted types throw
 * IllegalArgumentException.
 */
package unnamed

import com.bytedance.express.command.Instruction
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Instruction实例转 JsonObject
 */
fun Instruction.toJsonObject(): JsonObject {
    val json = JsonObject()
    json.add("i", JsonPrimitive(i))
    // The value type sits in bits 10..13 of i
    json.add("v", when(valueTypeOf((i shl 18) shr 28)){
        // Each cast assumes v matches the type packed in i; otherwise a ClassCastException is
        // thrown.
        ValueType.LONG, ValueType.INT, ValueType.FLOAT, ValueType.DOUBLE -> JsonPrimitive(this.v as Number)
        ValueType.CHAR ->  JsonPrimitive(this.v as Char)
        ValueType.STRING ->  JsonPrimitive(this.v as String)
        ValueType.BOOL ->  JsonPrimitive(this.v as Boolean)
        ValueType.NULL ->  JsonNull.INSTANCE
        else -> {
            throw IllegalArgumentException("unsupported primitive type")
        }
    })
    return json
}
