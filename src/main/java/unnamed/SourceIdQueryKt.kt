/*
 * Builds SelectionBuilder filters that match rows whose _id or source_id is in a given list, with
 * each value bound as its own ? argument. Long ids are bound as their decimal strings.
 */
@file:JvmName("SourceIdQueryKt")

package unnamed

/**
 * Also drops rows whose deleted column equals 1.
 */
fun whereSourceIdInNotDeleted(sourceIds: List<String>): SelectionBuilder = SelectionBuilder().where(
    "source_id in ( ${placeholders(sourceIds.size)} )",
    *sourceIds.toTypedArray()
).where("deleted!=1")

fun whereIdIn(ids: List<Long>): SelectionBuilder =
    SelectionBuilder().where("_id in ( ${placeholders(ids.size)} )", *ids.map { it.toString() }.toTypedArray())

fun whereSourceIdIn(sourceIds: List<String>): SelectionBuilder =
    SelectionBuilder().where("source_id in ( ${placeholders(sourceIds.size)} )", *sourceIds.toTypedArray())

fun whereIdInLongs(ids: List<Long>): SelectionBuilder =
    SelectionBuilder().where("_id in ( ${placeholders(ids.size)} )", *ids.map { it.toString() }.toTypedArray())

/**
 * Makes n question marks joined by commas; for example, n=3 gives "?,?,?", which fills the
 * parentheses of the in clause.
 */
private fun placeholders(n: Int): String = List(n) { "?" }.joinToString(",")

fun whereSourceIdInList(sourceIds: List<String>): SelectionBuilder =
    SelectionBuilder().where("source_id in ( ${placeholders(sourceIds.size)} )", *sourceIds.toTypedArray())
