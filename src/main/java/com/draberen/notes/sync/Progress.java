/*
 * Supplies sync hooks: getCurrentTask builds a NoteSyncTask for the given context, and each
 * account hook returns a new AccountChangeRunnable whatever its arguments.
 */
package com.draberen.notes.sync;

import android.content.Context;

import unnamed.BaseSyncTask;
import unnamed.NoteSyncTask;
import unnamed.CloudAccount;

public class Progress{
	public BaseSyncTask getCurrentTask(Context context) {
		return new NoteSyncTask(context);
	}
	public Runnable preRemoveAccount(CloudAccount account, boolean e2eAllSynced) {
		return new AccountChangeRunnable();
	}
	
	public Runnable preAddAccount(CloudAccount account) {
		return new AccountChangeRunnable();
	}
}
