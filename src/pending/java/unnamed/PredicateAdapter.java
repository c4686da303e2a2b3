/*
 * Exposes a Java Predicate over ClipData.Item as the AndroidX Predicate interface. test casts its
 * argument to ClipData.Item and delegates, while and, negate and or build composites through
 * PredicateUtils with this adapter as the left operand.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
   public final java.util.function.Predicate predicate;

   public PredicateAdapter(java.util.function.Predicate predicate) {
      this.predicate = predicate;
   }

   @Override
   public Predicate and(Predicate other) {
      return PredicateUtils.and(this, other);
   }

   @Override
   public Predicate negate() {
      return PredicateUtils.negate(this);
   }

   @Override
   public Predicate or(Predicate other) {
      return PredicateUtils.or(this, other);
   }

   @Override
   public final boolean test(Object item) {
      return this.predicate.test((ClipData.Item)item);
   }
}
