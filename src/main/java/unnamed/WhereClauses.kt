package unnamed

/**
 * 生成一个查询“source_id 在给定列表中，并且未被删除”的 SelectionBuilder。
 *
 * @param sourceIds 要查询的 source_id 字符串列表
 * @return 构建好的 SelectionBuilder
 */
fun whereSourceIdsNotDeleted(sourceIds: List<String>): SelectionBuilder =
    SelectionBuilder()
        .where("source_id in ( ${makePlaceholders(sourceIds.size)} )", *sourceIds.toTypedArray())
        .where("deleted!=1")

/**
 * 生成一个查询“_id 在给定列表中”的 SelectionBuilder。
 *
 * @param ids 要查询的 id 列表
 * @return 构建好的 SelectionBuilder
 */
fun whereIds(ids: List<Long>): SelectionBuilder =
    SelectionBuilder().where(
        "_id in ( ${makePlaceholders(ids.size)} )",
        *ids.map { it.toString() }.toTypedArray()
    )

/**
 * 生成一个查询“source_id 在给定列表中”的 SelectionBuilder。
 *
 * @param sourceIds 要查询的 source_id 字符串列表
 * @return 构建好的 SelectionBuilder
 */
fun whereSourceIds(sourceIds: List<String>): SelectionBuilder =
    SelectionBuilder().where(
        "source_id in ( ${makePlaceholders(sourceIds.size)} )",
        *sourceIds.toTypedArray()
    )

/**
 * 同 [whereIds]。
 */
fun whereIdsAsStrings(ids: List<Long>): SelectionBuilder = whereIds(ids)

/**
 * 辅助函数：生成 n 个逗号分隔的占位符字符串，如 "?,?,?,..."。
 *
 * @param n 占位符数量
 * @return 占位符字符串
 */
private fun makePlaceholders(n: Int): String = (1..n).joinToString(",") { "?" }

/**
 * 生成一个查询“source_id 在给定列表中”的 SelectionBuilder。
 *
 * @param sourceIds 要查询的 source_id 字符串列表
 * @return 构建好的 SelectionBuilder
 */
fun whereSourceIdsAsStrings(sourceIds: List<String>): SelectionBuilder =
    SelectionBuilder().where(
        "source_id in ( ${makePlaceholders(sourceIds.size)} )",
        *sourceIds.toTypedArray()
    )
