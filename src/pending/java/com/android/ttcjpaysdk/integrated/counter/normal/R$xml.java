/*
 * Holds five int constants naming XML resources for Android resource lookup. They run
 * consecutively from 2132148228 to 2132148232 and, as compile-time constants, are copied into
 * callers.
 */
package com.android.ttcjpaysdk.integrated.counter.normal;

public final class R$xml {
    public static final int cj_pay_amount_key_board_number = 2132148228;
    public static final int cj_pay_amount_key_board_number_with_insurance = 2132148229;
    public static final int cj_pay_key_board_number = 2132148230;
    public static final int cj_pay_key_board_number_contains_done = 2132148231;
    public static final int cj_pay_key_board_number_with_insurance = 2132148232;

    private R$xml() {
    }
}
