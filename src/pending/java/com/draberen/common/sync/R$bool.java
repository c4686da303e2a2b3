/*
 * Holds int identifiers for boolean resources; each field is the ID of a true or false value, not
 * the flag itself. For example feature_domestic equals 2131034120, and the flag is read by passing
 * that ID to Resources.getBoolean.
 */
package com.draberen.common.sync;

public final class R$bool {
   public static final int abc_action_bar_embed_tabs = 2131034112;
   public static final int abc_config_actionMenuItemAllCaps = 2131034113;
   /**
    * The value 2131034114, between abc_config_actionMenuItemAllCaps and config_enableDragShare,
    * has no constant.
    */
   public static final int config_enableDragShare = 2131034115;
   public static final int feature_cdma_b = 2131034116;
   public static final int feature_china_telecom = 2131034117;
   public static final int feature_china_unicom = 2131034118;
   public static final int feature_cmcc = 2131034119;
   public static final int feature_domestic = 2131034120;
   public static final int feature_dsds = 2131034121;
   public static final int feature_oversea_url = 2131034122;
   public static final int feature_rndis_enable = 2131034123;
   public static final int feature_small_mem = 2131034124;
   public static final int feature_softsim = 2131034125;
   public static final int feature_ultrasonic_sensor = 2131034126;
   public static final int feature_virtual_key = 2131034127;
   public static final int mtrl_btn_textappearance_all_caps = 2131034128;

   private R$bool() {
   }
}
