/*
 * Seven mipmap image IDs under type byte 0x0f, indexed 0x0000 to 0x0006 in name order.
 * ic_launcher_round follows ic_launcher because the shorter name sorts first.
 */
package com.draberen.notes;

public final class R$mipmap {
    public static final int ic_back_black_online = 0x7f0f0000;
    public static final int ic_close_black_online = 0x7f0f0001;
    public static final int ic_launcher = 0x7f0f0002;
    public static final int ic_launcher_round = 0x7f0f0003;
    public static final int live_loading = 0x7f0f0004;
    public static final int live_loading_cancel = 0x7f0f0005;
    public static final int ms_ic_launcher = 0x7f0f0006;

    private R$mipmap() {
    }
}
