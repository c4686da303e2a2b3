/*
 * IDs of quantity strings, type byte 0x11. Resources.getQuantityString takes one of these with a
 * count and picks the matching plural form.
 */
package com.draberen.notes;

public final class R$plurals {
    public static final int detail_content_calendars = 0x7f110000;
    public static final int detail_content_notes = 0x7f110001;
    public static final int detail_sync_content = 0x7f110002;
    public static final int mtrl_badge_content_description = 0x7f110003;

    private R$plurals() {
    }
}
