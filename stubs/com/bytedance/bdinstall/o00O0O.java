// Stands for the device-register SDK's install configuration (obfuscated name kept): which app id
// and context an install belongs to, and whether it uses the default settings store. Plain: it
// holds what it is given and talks to no server.
package com.bytedance.bdinstall;

import android.content.Context;

public class o00O0O {
    private Context context;
    private String aid;
    private boolean defaultStore = true;

    public o00O0O(Context context, String aid, boolean defaultStore) {
        this.context = context;
        this.aid = aid;
        this.defaultStore = defaultStore;
    }

    /** Whether the install keeps its settings in the default (not per-app-id) store. */
    public boolean OoooOoO() {
        return defaultStore;
    }

    /** The context of the install. */
    public Context OooOo00() {
        return context;
    }

    /** The app id of the install. */
    public String OooO() {
        return aid;
    }
}
