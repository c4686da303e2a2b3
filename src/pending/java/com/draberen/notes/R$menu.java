/*
 * Two menu resource IDs under type byte 0x0e, used for inflating a menu by ID.
 */
package com.draberen.notes;

public final class R$menu {
    public static final int menu = 0x7f0e0000;
    public static final int rag_popup_menu_chat_record = 0x7f0e0001;

    private R$menu() {
    }
}
