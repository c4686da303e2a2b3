package unnamed

fun <T> lazyOf(a: () -> T) : Lazy<T> = LazyJvm.lazyOf(a)

/**
 * Passes the thread-safety mode on to LazyJvm, as lazyOf does with its initializer.
 */
public fun <T > lazyWithQualifier(rt: LazyThreadSafetyMode, a: () -> T) :
        Lazy<T > = LazyJvm.lazyWithQualifier(rt, a)

public fun singleOf(a: Any?): Lazy<Any?> {
    return LazyBase.singleOf(a)
}
