/*
 * A single shared exception instance, thrown to signal an abort.
 */
package unnamed

object AbortException : Exception()
