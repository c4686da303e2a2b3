package com.draberen.notes.sync;

import android.content.Context;

import unnamed.BaseSyncTask;
import unnamed.NoteSyncTask;
import unnamed.UserAccount2;

public class Progress{
	public BaseSyncTask getCurrentTask(Context context) {
		return new NoteSyncTask(context);
	}
	/**
	 * Both account hooks return a fresh AccountChangeRunnable and ignore the account and sync
	 * flag.
	 */
	public Runnable preRemoveAccount(UserAccount2 account, boolean e2eAllSynced) {
		return new AccountChangeRunnable();
	}
	
	public Runnable preAddAccount(UserAccount2 account) {
		return new AccountChangeRunnable();
	}
}
