/*
 * Makes Gson write an SNoteType as its integer value, so SFolder becomes 2 instead of the enum
 * name, once the adapter is registered on a GsonBuilder.
 */
package com.bd.librag

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SNoteTypeAdapter : JsonSerializer<SNoteType> {
    override fun serialize(
        src: SNoteType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.value)
    }
}
