/*
 * IDs of four raw files, type byte 0x12. Resources.openRawResource opens each as an unprocessed
 * byte stream.
 */
package com.draberen.notes;

public final class R$raw {
    public static final int loading = 0x7f120000;
    public static final int ms_new_shake = 0x7f120001;
    public static final int time_picker = 0x7f120002;
    public static final int zeus_keep_res_live = 0x7f120003;

    private R$raw() {
    }
}
