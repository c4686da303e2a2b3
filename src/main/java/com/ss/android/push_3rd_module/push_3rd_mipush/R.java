package com.ss.android.push_3rd_module.push_3rd_mipush;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131166612;
        public static final int mohist_utility_large_pad_min_width = 2131166613;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951743;
        public static final int hours_ago = 2131952434;
        public static final int just_now = 2131952458;
        public static final int minutes_ago = 2131952559;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2132017166;
        public static final int AppTheme = 2132017167;
        public static final int PermissionDialog = 2132017609;

        private style() {
        }
    }
}
