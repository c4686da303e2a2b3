/*
 * Carries version values of one type together with a file path and a class id.
 */
package unnamed

data class IncompatibleVersionErrorData<out T>(
    val actualVersion: T,
    val compilerVersion: T,
    val languageVersion: T,
    val expectedVersion: T,
    val filePath: String,
    val classId: ClassId2
)
