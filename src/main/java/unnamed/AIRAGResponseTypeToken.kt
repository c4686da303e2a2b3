/*
 * TypeToken subclass capturing RagParamRequest so Gson can look up its adapter.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class AIRAGResponseTypeToken internal constructor() : TypeToken<RagParamRequest>() {
}
