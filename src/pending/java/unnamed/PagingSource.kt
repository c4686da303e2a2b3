/*
 * Defines paging load parameters and a page result. LoadParams checks at construction that any
 * non-refresh load has a key, then keeps every argument privately. Page holds loaded data plus
 * neighbor keys and counts of items before and after, and compares by value.
 */
package unnamed

public abstract class PagingSource<Key, Value> {

    public class LoadParams<K> constructor(
        type: LoadType,
        key: K?,
        initialLoadSize: Int,
        placeholdersEnabled: Boolean,
        pageSize: Int
    ) {
        private val loadType: LoadType
        private val key: K?
        private val initialLoadSize: Int
        private val placeholdersEnabled: Boolean
        private val pageSize: Int

        init {
            // Refresh may start without a key, but other load types must continue from one: for
            // example, APPEND with a null key throws.
            if (type != LoadType.REFRESH) {
                if (key == null) throw IllegalArgumentException("Key must be non-null for prepend/append")
            }
            this.key = key
            this.loadType = type
            this.initialLoadSize = initialLoadSize
            this.placeholdersEnabled = placeholdersEnabled
            this.pageSize = pageSize
        }
    }

    public class Page<Value> constructor() {
        /**
         * Must be assigned before it is read; reading it unset, including through equals, throws
         * UninitializedPropertyAccessException.
         */
        public lateinit var data: List<Value>

        public var prevKey: Any? = null
            private set

        public var nextKey: Any? = null
            private set

        /**
         * Both counts default to zero and can only be changed inside Page.
         */
        public var itemsBefore = 0
            private set
        public var itemsAfter = 0
            private set

        override fun equals(other: Any?): Boolean {
            return other is Page<*> && this.data == other.data && prevKey == other.prevKey && nextKey == other.nextKey && itemsBefore == other.itemsBefore && itemsAfter == other.itemsAfter

        }

        companion object
    }
}
