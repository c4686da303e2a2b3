/*
 * The single navigation graph ID: type byte 0x10, entry 0x0000.
 */
package com.draberen.notes;

public final class R$navigation {
    public static final int nav_graph = 0x7f100000;

    private R$navigation() {
    }
}
