/*
 * Receives the read thread's connect, reply-flag, push-body and error events.
 */
package com.draberen.common.push.tcp;

public interface TCPCallBackListener {

	public void onConnected();

	public void onEnd(byte[] allBytes);

	public void onEnd(String msg);

	public void onError(Object error);
}
