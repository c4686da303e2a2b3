package com.ss.android.push_3rd_module.push_3rd_oppo;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131951743;
        public static final int system_default_channel = 2131953270;

        private string() {
        }
    }
}
