/*
 * A stack of ints over an IntArray that starts at 10 slots and grows by doubling; reads do no
 * checks beyond the array bounds.
 */
package unnamed

class IntStack {
    private var elements: IntArray = IntArray(10)
    var size: Int = 0
        private set

    fun pop(): Int {
        // Decrements size first, so it reads the old top; popping an empty stack throws.
        return this.elements[--this.size]
    }

    fun clear() {
        this.size = 0
    }

    fun indexOf(value: Int): Int {
        for (i in 0 until this.size) {
            if (this.elements[i] == value) {
                return i
            }
        }
        return -1
    }

    fun isEmpty(): Boolean {
        return this.size == 0
    }

    fun get(index: Int): Int {
        return this.elements[index]
    }

    fun peek(): Int {
        return this.elements[this.size - 1]
    }

    fun peekSecond(): Int {
        return this.elements[this.size - 2]
    }

    fun peekOr(defaultValue: Int): Int {
        return if (this.size > 0) this.peek() else defaultValue
    }

    fun push(value: Int) {
        // When every slot is used, for example an 11th push into 10 slots, the array is copied
        // into one of 20.
        if (this.size >= this.elements.size) {
            // Double the size
            this.elements = this.elements.copyOf(this.elements.size * 2)
        }

        this.elements[this.size++] = value
    }
}
