/*
 * Receives HTTP request events: the URL on start, result text and headers on end, an error code
 * and description on error.
 */
package com.draberen.common.push.http;

import java.util.HashMap;

public interface HttpCallBackListener {
	public void onStart(String url);

	public void onEnd(String result, HashMap<String, String> headerMap) throws Exception ;

	public void onError(int errorCode, String desc)throws Exception;
}
