/*
 * count returns 0 for every factory passed in.
 */
package unnamed

fun count(factory: PrioritizedFactory): Int {
    return 0
}
