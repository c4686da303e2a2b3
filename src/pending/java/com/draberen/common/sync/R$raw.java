/*
 * Holds IDs of two raw resources; 2131886081 has no constant here.
 */
package com.draberen.common.sync;

public final class R$raw {
   public static final int loading = 2131886080;
   public static final int time_picker = 2131886082;

   private R$raw() {
   }
}
