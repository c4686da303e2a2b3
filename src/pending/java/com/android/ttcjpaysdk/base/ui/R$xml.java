/*
 * Holds five consecutive int ids, 2132148228 through 2132148232, for Android XML resources, read
 * statically because the private constructor blocks instances.
 */
package com.android.ttcjpaysdk.base.ui;

public final class R$xml {
    public static final int cj_pay_amount_key_board_number = 2132148228;
    public static final int cj_pay_amount_key_board_number_with_insurance = 2132148229;
    public static final int cj_pay_key_board_number = 2132148230;
    public static final int cj_pay_key_board_number_contains_done = 2132148231;
    public static final int cj_pay_key_board_number_with_insurance = 2132148232;

    private R$xml() {
    }
}
