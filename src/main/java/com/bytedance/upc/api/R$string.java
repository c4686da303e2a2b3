/*
 * Integer resource ids for relative-time strings and a permission group description, held as
 * constants.
 */
package com.bytedance.upc.api;

public final class R$string {

   public static final int hours_ago = 2131952434;
   public static final int just_now = 2131952458;
   public static final int minutes_ago = 2131952559;
   public static final int upc_permission_group_desc = 2131953380;

   private R$string() {
   }
}
