/*
 * Constant resource identifiers for three color values, held in a class that cannot be
 * instantiated.
 */
package com.bytedance.push.hms;

public final class R$color {

    public static final int emui_color_gray_1 = 2131100051;

    public static final int emui_color_gray_10 = 2131100052;

    public static final int emui_color_gray_7 = 2131100053;

    private R$color() {
    }
}
