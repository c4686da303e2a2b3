/*
 * Holds codes for the four mipmap images, which resource lookups such as getDrawable turn into
 * drawables.
 */
package com.bd.librag;

public final class R$mipmap {
  public static final int ic_back_black_online = 0x7f0f0000;

  public static final int ic_close_black_online = 0x7f0f0001;

  public static final int ic_launcher = 0x7f0f0002;

  public static final int ic_launcher_round = 0x7f0f0003;

  private R$mipmap() {}
}
