/*
 * Lists four prefetch priority levels, with ordinals running from IGNORED 0 to IMMINENT 3.
 */
package unnamed

enum class PrefetchPriority {
    IGNORED,

    SCHEDULED,

    DEFERRED,

    IMMINENT,
}
