/*
 * Names five keyboard XML resources with int ids that rise by one in name order, from 2132082693
 * to 2132082697. The class cannot be instantiated.
 */
package com.android.ttcjpaysdk.integrated.counter;

public final class R$xml {
    public static final int cj_pay_amount_key_board_number = 2132082693;
    public static final int cj_pay_amount_key_board_number_with_insurance = 2132082694;
    public static final int cj_pay_key_board_number = 2132082695;
    public static final int cj_pay_key_board_number_contains_done = 2132082696;
    public static final int cj_pay_key_board_number_with_insurance = 2132082697;

    private R$xml() {
    }
}
