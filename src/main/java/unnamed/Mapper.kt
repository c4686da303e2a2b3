/*
 * Lets any Mapper be invoked directly as a one-argument function.
 */
package unnamed

interface Mapper<P : Any?, R : Any?> : Function1<P, R>
