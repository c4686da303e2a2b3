/*
 * A SpWrapper subclass whose repo name defaults to "default_sp", with no added behavior.
 */
package com.bytedance.giantoslib.common.utils.kv

import android.content.Context

class StoneSharedPreferences(name: String = "default_sp", context: Context) :
    SpWrapper(name, context)
