/*
 * Holds a response code, a payload and optional error info, all serializable with defaults.
 */
package unnamed

import java.io.Serializable

import kotlin.jvm.JvmField

class ResultEnvelope(
  @JvmField var code: String = "",
  @JvmField var data: Payload = Payload(),
  @JvmField var error: ErrorInfo? = ErrorInfo()
) : PayTypeSource, Serializable
