/*
 * Computes a Myers-style diff between two indexed lists, asking the callback only whether two
 * positions hold the same item. computeDiff first calls buildDiagonals, which splits the work into
 * boxes on an explicit stack. For each box it finds a middle snake by alternating forward and
 * backward searches that share the vForward and vBackward arrays, and it collects matching runs as
 * diagonals. emitDiffs then walks the sorted diagonals and sends removals, insertions and
 * same-item pairs to the same callback.
 */
package unnamed

import kotlin.math.abs

/**
 * @param array 目标数组。
 * @param i 第一个交换元素的索引。
 * @param j 要交换的第二个元素的索引。
 */
private fun swap(array: IntArray, i: Int, j: Int) {
  val temp = array[i]
  array[i] = array[j]
  array[j] = temp
}

/**
 * 交换数组中的两个元素。
 *
 * @param array 目标数组。
 * @param i 第一个交换元素的索引。
 * @param j 要交换的第二个元素的索引。
 */
fun swapElements(array: IntArray, i: Int, j: Int) {
  swap(array, i, j)
}

/**
 * 从对角线列表中发出更新操作。
 *
 * @param diagonals 对角线列表。
 * @param callback 差异回调，用于通知插入、删除和相同项。
 */
private fun emitDiffs(diagonals: DiagonalList, callback: DiffCallback) {
  var index = 0
  var oldIndex = 0
  var newIndex = 0
  // 遍历对角线列表
  while (index < diagonals.size()) {
    // Each diagonal is read as the triple (old end, new end, length), and subtracting the length
    // gives where its match begins. For example, from (0,0) the triple (5,4,2) removes old 0 to 2,
    // inserts new 0 and 1, then reports (3,2) and (4,3) as the same.
    val x = diagonals.get(index)
    val sizeIndex = index + 2
    val removeEnd = x - diagonals.get(sizeIndex)
    val insertEnd = diagonals.get(index + 1) - diagonals.get(sizeIndex)
    var size = diagonals.get(sizeIndex)

    index += 3 // 处理删除操作
    while (oldIndex < removeEnd) {
      // Each removal passes the position already reached in the new list along with the old index.
      callback.remove(newIndex, oldIndex)
      oldIndex++
    }
    // 处理插入操作
    while (newIndex < insertEnd) {
      callback.insert(newIndex)
      newIndex++
    }
    // 处理相同项
    while (size > 0) {
      callback.same(oldIndex, newIndex)
      oldIndex++
      newIndex++
      size--
    }
  }
}

/**
 * 在反向搜索中查找最佳对角线。
 *
 * @param oldStart 旧列表的起始位置。
 * @param oldEnd 旧列表的结束位置。
 * @param newStart 新列表的起始位置。
 * @param newEnd 新列表的结束位置。
 * @param callback 差异回调，用于比较项目是否相同。
 * @param vForward 正向的迭代中数组。
 * @param vBackward 反向的迭代中数组。
 * @param kOffset 对角线的偏差值。
 * @param out 存储找到的中点的数组。
 * @return true 表示寻找最佳对角线成功，false 表示未找到。
 */
private fun searchBackward(
  oldStart: Int,
  oldEnd: Int,
  newStart: Int,
  newEnd: Int,
  callback: DiffCallback,
  vForward: IntArray,
  vBackward: IntArray,
  kOffset: Int,
  out: IntArray
): Boolean {
  // delta is the difference in box lengths. Only the backward pass checks for overlap when it is
  // even, and only the forward pass when it is odd.
  val delta = oldEnd - oldStart - (newEnd - newStart)
  val deltaIsEven = (delta % 2) == 0
  // 遍历 k 值，进行反向搜索
  var k = -kOffset
  while (k <= kOffset) {
    val prev: Int
    var x: Int

    // At k = -d the path can only come from k+1, and at k = d only from k-1. Otherwise it extends
    // the neighbour with the smaller x, stepping x back by one when that neighbour is k-1.
    if (k != -kOffset && (k == kOffset || IntArrayUtils.get(
        vBackward,
        k + 1
      ) >= IntArrayUtils.get(vBackward, k - 1))
    ) {
      prev = IntArrayUtils.get(vBackward, k - 1)
      x = prev - 1
    } else {
      prev = IntArrayUtils.get(vBackward, k + 1)
      x = prev
    }
    var y = newEnd - (oldEnd - x - k)
    // When x did not change, startY undoes this round's one-step vertical move, so the snake
    // records where that edit began.
    val startY = if (kOffset != 0 && x == prev) y + 1 else y
    // 遍历旧列表和新列表中的项目，比较是否相同
    while (x > oldStart && y > newStart && callback.areItemsTheSame(x - 1, y - 1)) {
      x--
      y--
    }
    // 更新反向搜索到的最远点位置
    IntArrayUtils.set(vBackward, k, x)
    // Forward has already finished round d, so its whole range -d..d may be compared.
    if (deltaIsEven) {
      val otherK = delta - k
      if (otherK >= -kOffset && otherK <= kOffset && IntArrayUtils.get(
          vForward,
          otherK
        ) >= x
      ) {
        // 如果与正向搜索的路径重叠，则将中点存储到数组中
        setSnake(x, y, prev, startY, true, out)
        return true
      }
    }
    k += 2
  }
  return false
}

/**
 * 计算两个列表之间的对角线列表。
 */
private fun buildDiagonals(oldSize: Int, newSize: Int, callback: DiffCallback): DiagonalList {
  // max is half the combined length, rounded up, and it bounds the rounds any box can need. The
  // vectors get 2*max+1 slots. For example, sizes 3 and 4 give max 4 and vectors of 9.
  val max = (oldSize + newSize + 1) / 2
  val diagonals = DiagonalList(max * 3)
  // 创建栈和向量数组
  val stack = DiagonalList(max * 4)
  stack.pushRange(0, oldSize, 0, newSize)
  val vSize = max * 2 + 1
  val forward = IntArrayUtils.wrap(IntArray(vSize))
  val backward = IntArrayUtils.wrap(IntArray(vSize))
  // 创建中点数组
  val snake = SnakeUtils.wrap(IntArray(5))
  // 循环处理每一组方框范围
  while (stack.isNotEmpty()) {
    // 从栈中弹出方框范围
    val newEnd = stack.pop()
    val newStart = stack.pop()
    val oldEnd = stack.pop()
    val oldStart = stack.pop()
    // 找到中点，并获取其范围和坐标数组
    if (findMiddleSnake(
        oldStart,
        oldEnd,
        newStart,
        newEnd,
        callback,
        forward,
        backward,
        snake
      )
    ) {
      // 中点包含对角线时，将其加入对角线列表
      if (SnakeUtils.diagonalSize(snake) > 0) {
        SnakeUtils.addDiagonalToStack(snake, diagonals)
      }
      // 插入新的方框范围
      stack.pushRange(
        oldStart,
        SnakeUtils.startX(snake),
        newStart,
        SnakeUtils.startY(snake)
      )
      // 插入新的方框范围
      stack.pushRange(SnakeUtils.endX(snake), oldEnd, SnakeUtils.endY(snake), newEnd)
    }
  }
  // 对对角线列表进行排序，并在末尾加入长度为 0 的结束对角线
  diagonals.sortDiagonals()
  diagonals.pushDiagonal(oldSize, newSize, 0)
  return diagonals
}

/**
 * 设置一个中点数组的值。
 *
 * @param startX 中点的起始位置 x 坐标。
 * @param startY 中点的起始位置 y 坐标。
 * @param endX 中点的结束位置 x 坐标。
 * @param endY 中点的结束位置 y 坐标。
 * @param reverse 是否是在反向搜索中找到的中点。
 * @param data 存储中点坐标的数组。
 */
fun setSnake(
  startX: Int,
  startY: Int,
  endX: Int,
  endY: Int,
  reverse: Boolean,
  data: IntArray
) {
  // Slot 4 is 1 when the snake came from the backward search and 0 otherwise.
  data[0] = startX
  data[1] = startY
  data[2] = endX
  data[3] = endY
  data[4] = if (reverse) 1 else 0
}

/**
 * 计算两个列表之间的差异，并通过回调发出更新操作。
 *
 * @param oldSize 旧列表的大小。
 * @param newSize 新列表的大小。
 * @param callback 差异回调，用于比较项目并接收更新操作。
 */
fun computeDiff(
  oldSize: Int,
  newSize: Int,
  callback: DiffCallback
) {
  // 构建对角线列表
  val diagonals = buildDiagonals(
    oldSize,
    newSize, callback
  )

  // 发出更新操作
  emitDiffs(diagonals, callback)
}

private fun searchForward(
  oldStart: Int,
  oldEnd: Int,
  newStart: Int,
  newEnd: Int,
  callback: DiffCallback,
  vForward: IntArray,
  vBackward: IntArray,
  kOffset: Int,
  out: IntArray
): Boolean {
  val delta = (oldEnd - oldStart) - (newEnd - newStart)
  // Only the forward pass reports a meeting when delta is odd.
  val deltaIsOdd = abs(delta) % 2 == 1
  var k = -kOffset
  while (k <= kOffset) {
    val prev: Int
    var x: Int
    // At k = -d the path can only come from k+1, and at k = d only from k-1. Otherwise it extends
    // the neighbour with the larger x, adding one when that neighbour is k-1.
    if (k != -kOffset && (k == kOffset || IntArrayUtils.get(
        vForward,
        k + 1
      ) <= IntArrayUtils.get(vForward, k - 1))
    ) {
      prev = IntArrayUtils.get(vForward, k - 1)
      x = prev + 1
    } else {
      prev = IntArrayUtils.get(vForward, k + 1)
      x = prev
    }
    // y is derived from the diagonal index, where k = (x - oldStart) - (y - newStart).
    var y = newStart + (x - oldStart) - k
    val startY = if (kOffset != 0 && x == prev) y - 1 else y
    while (x < oldEnd && y < newEnd && callback.areItemsTheSame(x, y)) {
      x++
      y++
    }
    IntArrayUtils.set(vForward, k, x)
    if (deltaIsOdd) {
      val otherK = delta - k
      // Backward has only finished round d-1, so only -d+1..d-1 are valid. The paths overlap once
      // the backward x on the matching diagonal is at or below this forward x.
      if (otherK >= -kOffset + 1 && otherK <= kOffset - 1 && IntArrayUtils.get(
          vBackward,
          otherK
        ) <= x
      ) {
        setSnake(prev, startY, x, y, false, out)
        return true
      }
    }
    k += 2
  }
  return false
}

private fun findMiddleSnake(
  oldStart: Int,
  oldEnd: Int,
  newStart: Int,
  newEnd: Int,
  callback: DiffCallback,
  vForward: IntArray,
  vBackward: IntArray,
  out: IntArray
): Boolean {
  val oldSize = oldEnd - oldStart
  val newSize = newEnd - newStart
  if (oldSize < 1 || newSize < 1) {
    return false
  }
  val max = (oldSize + newSize + 1) / 2
  // Seeding index 1 lets round 0, which reads k+1, start forward at the box's top-left and
  // backward at its bottom-right.
  IntArrayUtils.set(vForward, 1, oldStart)
  IntArrayUtils.set(vBackward, 1, oldEnd)
  var d = 0
  while (d < max) {
    // Each round runs forward and then backward with the same d. For example, sizes 2 and 3 give
    // delta -1, which is odd, so only the forward pass can report the meeting.
    if (searchForward(
        oldStart,
        oldEnd,
        newStart,
        newEnd,
        callback,
        vForward,
        vBackward,
        d,
        out
      ) || searchBackward(oldStart, oldEnd, newStart, newEnd, callback, vForward, vBackward, d, out)
    ) {
      return true
    }
    d++
  }
  return false
}
