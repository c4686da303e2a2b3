/*
 * Holds one menu resource ID, named menu, with value 2131623936.
 */
package com.draberen.common.sync;

public final class R$menu {
   public static final int menu = 2131623936;

   private R$menu() {
   }
}
