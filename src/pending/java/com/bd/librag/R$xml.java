/*
 * Lists the codes of the package's XML resources; passing one of them to Resources.getXml returns
 * an XmlResourceParser over that file, and every field is a compile-time constant.
 */
package com.bd.librag;

public final class R$xml {
  public static final int account_sync_adapter = 0x7f160000;

  public static final int account_sync_authenticator = 0x7f160001;

  public static final int authenticator = 0x7f160002;

  public static final int authenticator_notes = 0x7f160003;

  public static final int cj_pay_amount_key_board_number = 0x7f160004;

  public static final int cj_pay_amount_key_board_number_with_insurance = 0x7f160005;

  public static final int cj_pay_key_board_number = 0x7f160006;

  public static final int cj_pay_key_board_number_contains_done = 0x7f160007;

  public static final int cj_pay_key_board_number_with_insurance = 0x7f160008;

  /**
   * filepaths at 0x7f16000d follows cj_pay_key_board_number_with_insurance at 0x7f160008, so
   * indices 9 through 12 are skipped and codes cannot be counted off from the first one.
   */
  public static final int filepaths = 0x7f16000d;

  public static final int searchable = 0x7f160011;

  public static final int shortcuts = 0x7f160012;

  public static final int syncadapter_calendars = 0x7f160013;

  public static final int syncadapter_notes = 0x7f160014;

  private R$xml() {}
}
