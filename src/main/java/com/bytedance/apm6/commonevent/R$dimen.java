/*
 * Holds integer resource IDs for two dimensions; the private constructor blocks instantiation.
 */
package com.bytedance.apm6.commonevent;

public final class R$dimen {
  public static final int mohist_utility_large_pad_min_height = 2131166612;
  
  public static final int mohist_utility_large_pad_min_width = 2131166613;
  
  private R$dimen() {}
}
