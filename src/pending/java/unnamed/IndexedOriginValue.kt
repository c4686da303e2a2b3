/*
 * An origin value paired with an index, built entirely on BaseOriginValue.
 */
package unnamed

class IndexedOriginValue(originValue: String?, index: Int) :
    BaseOriginValue(originValue, index)
