/*
 * Keeps lists of Long records per key in an in-memory map, mirrored as comma-joined text in an
 * optional key-value store opened once at object initialization. Reads try the map first and fall
 * back to parsing the store only in production, while writes update both.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object FrequencyRecordStore {
    private val records = ConcurrentHashMap<String, List<Long>>()

    private var store: KeyValueStore? = null

    init {
        store = InitHelper.getStoreProvider()?.getStore("freq_records_v416")
    }

    fun addRecord(freKey: String, record: Long) {
        // The existing list is extended in place, as it is shared with the cache
        val newList = (getRecords(freKey) as MutableList<Long>?) ?: mutableListOf()
        newList.add(record)
        records[freKey] = newList
        store?.put(freKey, newList.joinToString(","))
    }

    fun getRecords(freKey: String): List<Long>? {
        return records[freKey] ?: if (InitHelper.isProductionEnv()) {
            val value = store?.get(freKey)
            if (value == null || value == "") {
                null
            } else {
                // For example, stored text "3,7" becomes [3, 7], and missing or empty text gives
                // null.
                value.split(",").map { it.toLong() }.toMutableList()
            }
        } else null
    }

    fun removeRecords(freKey: String) {
        records.remove(freKey)
        store?.remove(freKey)
    }

    fun putRecords(freKey: String, records: List<Long>) {
        this.records[freKey] = records
        store?.put(freKey, records.joinToString(","))
    }
}
