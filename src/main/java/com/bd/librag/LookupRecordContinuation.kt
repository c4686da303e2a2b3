package com.bd.librag

/**
 * Returns the separator to place before nextItem, or null for none.
 */
internal suspend fun lookupRecordContinuation(vd: HashMap<Long, Int>, nextItem: UiModel.RagRecordItem?): UiModel? {
    // -999L keys the separator placed after the last item
    if (nextItem == null && vd.containsKey(-999L)) {
        return UiModel.VersionDescItem(vd[-999L]!!)
    }
    // Other keys are record ids; the separator goes before that item.
    val recordId = nextItem?.vo?.recordId
    if (recordId != null && vd.containsKey(recordId)) {
        return UiModel.VersionDescItem(vd[recordId]!!)
    }
    return null
}
