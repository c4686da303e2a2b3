package unnamed

interface NoArgFunction<out R> : BaseFunction<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
