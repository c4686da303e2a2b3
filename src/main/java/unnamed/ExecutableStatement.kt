/*
 * Declares a result-row statement that can run through a mapper, execute for a Long, or close.
 */
package unnamed

public interface ExecutableStatement : ResultRow {
    fun <R> executeMapped(mapper:  (SqlFunction) -> AsyncValue<R>): R

    fun close()

    fun execute(): Long

}
