/*
 * Only nests SubType, an annotation kept in source only.
 */
package com.bytedance.helios.api.consumer

class StrictModeEvent {
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class SubType
    }
}
