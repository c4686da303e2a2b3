package com.bytedance.frameworks.core.sdkmonitor;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_name = 2131951743;
    public static final int just_now = 2131952458;
    public static final int minutes_ago = 2131952559;
    public static final int hours_ago = 2131952434;
  }

  public static final class dimen {
    private dimen() {}

    public static final int mohist_utility_large_pad_min_width = 2131166613;
    public static final int mohist_utility_large_pad_min_height = 2131166612;
  }
}
