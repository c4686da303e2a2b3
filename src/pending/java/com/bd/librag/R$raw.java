/*
 * Holds raw file codes, which Resources.openRawResource opens as streams.
 */
package com.bd.librag;

public final class R$raw {
  public static final int loading = 0x7f120000;

  public static final int time_picker = 0x7f120002;

  private R$raw() {}
}
