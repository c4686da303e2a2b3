/*
 * Makes Gson write an SNoteTypeMode as its integer value, so ModeMD becomes 3 rather than the enum
 * name, once the adapter is registered on a GsonBuilder.
 */
package com.bd.librag

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SNoteTypeModeAdapter : JsonSerializer<SNoteTypeMode> {
    override fun serialize(
        src: SNoteTypeMode,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.value)
    }
}
