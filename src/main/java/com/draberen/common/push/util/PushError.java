/*
 * Integer codes passed to listeners' error callbacks; the read thread reports SOCKET_ERROR when
 * its selector loop fails.
 */
package com.draberen.common.push.util;

public class PushError {

	public final static int HEART_BEAT_FAIL = 1;
	public final static int CONNECT_DELAY_RETRY = 2;
	public final static int CONNECT_RETRY = 3;
	public final static int SOCKET_ERROR = 4;
	public final static int NETWORK_DISABLE=5;
	
	public final static int ILLEGAL_USER=51003;
}
