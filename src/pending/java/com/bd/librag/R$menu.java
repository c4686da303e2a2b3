/*
 * Holds menu codes for MenuInflater.inflate; one is set in the static block, so it is not inlined.
 */
package com.bd.librag;

public final class R$menu {
  public static final int menu = 0x7f0e0000;

  public static final int rag_popup_menu_chat_record;

  private R$menu() {}

  static {
    rag_popup_menu_chat_record = 0x7f0e0001;
  }
}
