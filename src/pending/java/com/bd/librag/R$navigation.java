/*
 * Holds the single navigation graph code, assigned in the static block.
 */
package com.bd.librag;

public final class R$navigation {
  public static final int nav_graph;

  private R$navigation() {}

  static {
    nav_graph = 0x7f100000;
  }
}
