/*
 * Holds knbId, mode, quizType and preference, each with a default value.
 */
package unnamed

data class KnbInfoExt(
    val knbId: String = "",
    val mode: Int = 1,
    val quizType: Int = 2,
    val preference: String = "",

)
