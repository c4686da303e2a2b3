/*
 * Declares one shared symbol, exposed to Java as a static field.
 */
package unnamed

@JvmField
val RESUME_TOKEN = Symbol("RESUME_TOKEN")
