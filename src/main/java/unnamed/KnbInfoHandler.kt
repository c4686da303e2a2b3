/*
 * Declares a suspending handler that is given one KnbInfoExt value.
 */
package unnamed

internal interface KnbInfoHandler {
  suspend fun handle(
    knbInfoExt: KnbInfoExt
  )
}
