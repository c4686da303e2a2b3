/*
 * Shared upload constants: the feedback directory path and the result codes an upload can report.
 */
package com.bytedance.os.feedback.upload.utils;

import com.bytedance.os.feedback.upload.UploadManager;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class Constants {
	private static final String TAG="Constants";
	/**
	 * Resolved once at class load through the UploadManager singleton, so its context must exist
	 * before Constants is first touched.
	 */
	public static final String feedbackDir = UploadManager.getInstance().getContext().getFilesDir().getAbsolutePath() + "/feedback";
	private static CookieStore cookieStore = new BasicCookieStore();
	public enum ReturnCode {
		SUCCESS, UNAUTHORIZED, BAD_REQUEST, UPLOAD_DELETED, NETWORK_DISCONNECTED, BATTERY_LOW, UPLOAD_PAUSED, SERVER_ERROR,
	}
}
