/*
 * Adds no behaviour of its own; passes the nullable value and index straight to IndexedString.
 */
package unnamed

class OriginIndexedValue(originValue: String?, index: Int) :
    IndexedString(originValue, index)
