/*
 * Kotlin extension functions over java.util.regex that hand off to private helpers. Whole-input
 * and positioned searches wrap the matcher and input in a MatchSequence on success and return null
 * otherwise. Range helpers build IntRanges from start and end offsets, and a fold combines Flag
 * values with bitwise or.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.collections.Iterable

/**
 * 正则工具
 */
public fun Matcher.matchEntire(input: CharSequence): RegexMatch? = matchWhole(this, input)

public fun Matcher.findNext(from: Int, input: CharSequence): RegexMatch? = findFrom(this, from, input)

/**
 * Java's end() is exclusive, so the range is built with rangeUntil.
 */
private fun toRange(matchResult: MatchResult): IntRange = FloatUtils.rangeUntil(matchResult.start(), matchResult.end())

/**
 * 获取当前匹配结果的范围
 */
public fun MatchResult.matchRange(): IntRange = toRange(this)

/**
 * For a group that did not take part in the match, Java gives -1 for both start and end.
 */
private fun rangeOfGroup(matchResult: MatchResult, groupIndex: Int): IntRange = FloatUtils.rangeUntil(matchResult.start(groupIndex), matchResult.end(groupIndex))

/**
 * 获取指定分组的匹配范围
 */
public fun MatchResult.groupRange(groupIndex: Int): IntRange = rangeOfGroup(this, groupIndex)

private fun findFrom(matcher: Matcher, from: Int, input: CharSequence): RegexMatch? {
  // find(from) resets the matcher first and throws IndexOutOfBoundsException if from is outside
  // the input.
  return if (matcher.find(from)) MatchSequence(matcher, input) else null
}

/**
 * 按位或合并所有标志的值
 */
public fun Iterable<Flag>.orAllFlags(): Int = foldFlags(this)

/**
 * An empty iterable gives 0; flags with values 1 and 4 give 5.
 */
private fun foldFlags(iterable: Iterable<Flag>): Int {
  var result = 0
  for (flag in iterable) {
    result = result or flag.value
  }
  return result
}

private fun matchWhole(matcher: Matcher, input: CharSequence): RegexMatch? {
  // matches() succeeds only when the whole region matches, unlike find.
  return if (matcher.matches()) MatchSequence(matcher, input) else null
}
