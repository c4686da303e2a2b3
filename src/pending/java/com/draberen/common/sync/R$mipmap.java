/*
 * Holds IDs for four mipmap images, the ic_launcher icon and its round variant among them.
 */
package com.draberen.common.sync;

public final class R$mipmap {
   public static final int ic_back_black_online = 2131689472;
   public static final int ic_close_black_online = 2131689473;
   public static final int ic_launcher = 2131689474;
   public static final int ic_launcher_round = 2131689475;

   private R$mipmap() {
   }
}
