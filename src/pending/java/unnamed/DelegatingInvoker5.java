/*
 * Adapts ScopeResolver.resolve into a Kotlin one-argument function bound to a fixed target.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class DelegatingInvoker5 implements Function1 {
   private final dv5 target;

   public DelegatingInvoker5(dv5 target) {
      this.target = target;
   }

   @Override
   public Object invoke(Object o) {
      // A non-MemberScope2 argument fails the cast with ClassCastException.
      return ScopeResolver.resolve(this.target, (MemberScope2) o);
   }
}
