/*
 * Declares an object with no members, so its single instance holds no state.
 */
package unnamed

object SingletonHolder
