/*
 * Declares a runnable task that a factory builds from a drawable provider and a result, with a
 * shared default factory.
 */
package unnamed

interface ThreadPool {
    fun run()
    
    interface Factory {
        fun create(target: ViewDrawableProvider, result: ResultData): ThreadPool
        
        companion object {
            @JvmField
            val defaultFactory: Factory = DefaultThreadPool.DefaultFactory()
        }
    }
}
