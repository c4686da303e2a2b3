/*
 * Lets Ready and TypedHolder2 back delegated properties; each read calls invoke().
 */
package unnamed

operator fun <T : Any> Ready<out T>.getValue(thisRef: Any?, p: PropertyAccessors<*>): T = invoke()


operator fun <T : Any> TypedHolder2<out T>.getValue(thisRef: Any?, p: PropertyAccessors<*>): T? = invoke()
