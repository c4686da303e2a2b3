/*
 * Integer view resource identifiers held as constants; the private constructor prevents instances.
 */
package com.bytedance.metasec;

public final class R$id {
  public static final int log_switcher = 2131297296;

  public static final int x86_support = 2131298438;

  private R$id() {}
}
