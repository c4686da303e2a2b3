package com.draberen.notes.sync;

import android.content.Context;

import com.draberen.common.accounts.AccountInfo;
import com.draberen.common.sync.task.SyncTask;

public class Progress{
	public SyncTask getCurrentTask(Context context) {
		return new NotesSyncTask(context);
	}
	/**
	 * Both account hooks return a fresh AccountChangeRunnable and ignore the account and sync
	 * flag.
	 */
	public Runnable preRemoveAccount(AccountInfo account, boolean e2eAllSynced) {
		return new AccountChangeRunnable();
	}
	
	public Runnable preAddAccount(AccountInfo account) {
		return new AccountChangeRunnable();
	}
}
