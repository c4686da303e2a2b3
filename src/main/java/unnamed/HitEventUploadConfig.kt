/*
 * A serializable model with one mutable flag, false by default, exposed as a plain JVM field.
 */
package unnamed

import java.io.Serializable

import kotlin.jvm.JvmField

class HitEventUploadConfig(
    @JvmField
    var is_hit_event_upload_sampled: Boolean = false
) : BaseModel, Serializable
