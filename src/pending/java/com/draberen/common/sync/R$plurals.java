/*
 * Holds IDs of quantity strings, whose wording Android picks from a count through
 * Resources.getQuantityString.
 */
package com.draberen.common.sync;

public final class R$plurals {
   public static final int detail_content_calendars = 2131820544;
   public static final int detail_content_notes = 2131820545;
   public static final int detail_sync_content = 2131820546;
   public static final int mtrl_badge_content_description = 2131820547;

   private R$plurals() {
   }
}
