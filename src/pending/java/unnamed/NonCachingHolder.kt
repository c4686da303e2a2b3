/*
 * Specializes ShortTimeCacheHolder for ScheduledTask and passes false to its constructor.
 */
package unnamed

class NonCachingHolder : ShortTimeCacheHolder<ScheduledTask>(false)
