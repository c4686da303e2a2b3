package unnamed

import java.util.ArrayList

// Repeats each item as many times as its range.
fun List<RangeModel.Group.Item>.expandByRange(): List<RangeModel.Group.Item> {
    val res = ArrayList<RangeModel.Group.Item>()
    res.ensureCapacity(size)

    for (item in this) {
        val n = item.range
        // A range of zero or less adds nothing; ranges 2, 0, 1 give a, a, c.
        for (i in 0 until n) {
            res.add(item)
        }
    }

    res.trimToSize()
    return res
}
