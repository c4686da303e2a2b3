/*
 * Holds IDs of XML resources, used by ID, for example through Resources.getXml. Values rise in
 * name order from 2132148224, with no constants for 2132148233 to 2132148236 or for 2132148238 to
 * 2132148240.
 */
package com.draberen.common.sync;

public final class R$xml {
   /**
    * account_sync_adapter, syncadapter_calendars and syncadapter_notes are three separate entries
    * with separate IDs despite their similar names.
    */
   public static final int account_sync_adapter = 2132148224;
   public static final int account_sync_authenticator = 2132148225;
   public static final int authenticator = 2132148226;
   public static final int authenticator_notes = 2132148227;
   public static final int cj_pay_amount_key_board_number = 2132148228;
   public static final int cj_pay_amount_key_board_number_with_insurance = 2132148229;
   public static final int cj_pay_key_board_number = 2132148230;
   public static final int cj_pay_key_board_number_contains_done = 2132148231;
   public static final int cj_pay_key_board_number_with_insurance = 2132148232;
   public static final int filepaths = 2132148237;
   public static final int searchable = 2132148241;
   public static final int shortcuts = 2132148242;
   public static final int syncadapter_calendars = 2132148243;
   public static final int syncadapter_notes = 2132148244;

   private R$xml() {
   }
}
