/*
 * Opens a non-blocking TCP connection to a push host and passes every connect and read event to a
 * TCPClientReadThread. That thread is created here and starts selecting at once. The channel is
 * registered for OP_CONNECT before connect is issued, so the read thread's selector finishes the
 * handshake and calls onConnected. sendMsg and disconnect work on the same channel directly, from
 * the caller's thread.
 */
package com.draberen.common.push.tcp;

import android.content.Context;
import android.util.Log;

import com.draberen.common.push.util.Constants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class TCPClient {

	private String mHostIp;
	private int mHostListenningPort;
	private Selector mSelector;
	private SocketChannel mSocketChannel;
	
	private Context mContext;
	private TCPClientReadThread mReadThread;
	private TCPCallBackListener mCallBack;

	public TCPClient(Context context,String host, int port, TCPCallBackListener callback)
			throws IOException {
		mHostIp = host;
		mHostListenningPort = port;
		mCallBack = callback;
		mContext = context;
		initialize();
	}

	private void initialize() throws IOException {

		mSocketChannel = SocketChannel.open();
		mSocketChannel.configureBlocking(false);
		mSocketChannel.socket().setSoTimeout(Constants.SOCKET_TIME_OUT);

		mSelector = Selector.open();
		mSocketChannel.register(mSelector, SelectionKey.OP_CONNECT);

		mSocketChannel.connect(new InetSocketAddress(mHostIp,
				mHostListenningPort));

		mReadThread = new TCPClientReadThread(mContext,mSelector, mCallBack);
	}

	/**
	 * A single gathering write: on this non-blocking channel it may write fewer bytes than the
	 * buffers hold, and num is the count actually written.
	 */
	public void sendMsg(ByteBuffer[] buffer) throws IOException {
		long num = mSocketChannel.write(buffer);
		Log.d("TCPClient", " sendMsg :"+buffer.toString()+" array len :"+buffer.length+" num:"+num+" addr:"+mHostIp+" port:"+mHostListenningPort);
	}

	public void setCallBack(TCPCallBackListener callback) {
		mCallBack = callback;
	}

	public void disconnect() throws IOException {
		System.out.println("Common smartisan tcp socket closed");
		mSocketChannel.socket().close();
		mSocketChannel.close();
	}
}
