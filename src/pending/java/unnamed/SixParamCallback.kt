/*
 * Declares a Channel of R with six further type parameters and no members of its own.
 */
package unnamed

interface SixParamCallback<P1, P2, P3, P4, P5, P6, R> : Channel<R> {

}
