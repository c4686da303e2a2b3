package unnamed

// A function of one argument: `(P) -> R`.
interface UnaryFunction<P, R> : Function<R> {

    // R holds the return type, P is the type of the single argument of the function.
    operator fun invoke(input: P): R
}
