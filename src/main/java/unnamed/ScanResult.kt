/*
 * Data model holding a scan item list and a single item, both read-only from outside.
 */
package unnamed

class ScanResult : DataModel {
    var items: List<ScanItem>? = null
        private set
    var item: ScanItem? = null
        private set
}
