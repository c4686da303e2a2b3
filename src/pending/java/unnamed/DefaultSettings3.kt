/*
 * Shared default RagRecordVO: empty strings and lists, status 0 and the other numbers as given.
 */
package unnamed

val defaults: RagRecordVO = RagRecordVO(
    0L,
    0L,
    "",
    "",
    "",
    2,
    2,
    "",
    listOf(),
    listOf(),
    "",
    0, 0, 0, 0, 0,
    status = 0
)
