/*
 * Defines an inclusive range over comparable values, whose default membership and emptiness checks
 * delegate to the nested RangeUtils helpers.
 */
package unnamed

public interface ClosedRange<T : Comparable<T>> {
   public val start: T

   public val endInclusive: T

   public fun isEmpty(): Boolean {
      return RangeUtils.isEmpty(this);
   }

   public operator fun contains(value: T): Boolean {
      return RangeUtils.contains(this, value);
   }

   public object RangeUtils {
      public fun <T : Comparable<T>> contains(range: ClosedRange<T>, value: T): Boolean {
         return value.compareTo(range.start) >= 0 && value.compareTo(range.endInclusive) <= 0;
      }

      public fun <T : Comparable<T>> isEmpty(range: ClosedRange<T>): Boolean {
         // A range is empty only when start sorts after endInclusive, for example start 5 and end
         // 3; equal bounds hold one value.
         return range.start.compareTo(range.endInclusive) > 0;
      }
   }
}
