package com.bd.librag

/**
 * Texts of the version separators in a record list, keyed by the version the records below them
 * were made with: 1 the online (published) version, 2 the local one, as KnbInfo.publishStatus.
 */
object VersionDescMap {
    private val map = mapOf(
        1 to R.string.rag_switch_kb_version_tip_online,
        2 to R.string.rag_switch_kb_version_tip_local
    )

    fun descriptions(): Map<Int, Int> = map
}
