/*
 * Builds a SpecHolder by wrapping the connection and nullable dispatcher in ConnectionSpecHolder.
 */
package unnamed

fun specHolder(connection: Connection, dispatcher: zw5?): SpecHolder {
    return ConnectionSpecHolder(connection, dispatcher)
}
