/*
 * Exposes one layout resource identifier as a constant, in a class that cannot be instantiated.
 */
package com.bytedance.metasec;

public final class R$layout {
  public static final int network_melveren_inner_debug_activity = 2131493284;

  private R$layout() {}
}
