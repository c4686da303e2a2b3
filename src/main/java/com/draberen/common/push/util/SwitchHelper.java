/*
 * A single shared instance, created lazily with double-checked locking; isEnable ignores its
 * context and always returns true.
 */
package com.draberen.common.push.util;

import android.content.Context;

public class SwitchHelper {

	private static SwitchHelper sInstance;

	private SwitchHelper() {

	}

	public static SwitchHelper getInstance() {
		if (sInstance == null) {
			synchronized (SwitchHelper.class) {
				if (sInstance == null) {
					sInstance = new SwitchHelper();
				}
			}
		}
		return sInstance;
	}

	public boolean isEnable(Context context){
		return true;
	}
}
