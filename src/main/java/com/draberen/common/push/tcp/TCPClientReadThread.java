/*
 * Runs a selector loop on its own thread, started by the constructor, that completes the pending
 * connect and decodes framed server messages into TCPCallBackListener calls. Each frame starts
 * with a 2-byte flag. The two reply flags go to onEnd(String). The push flag is followed by a
 * 4-byte big-endian length and that many body bytes, which go to onEnd(byte[]). A failure while
 * reading a flag, or a key that is neither connectable nor readable, ends the loop and reports
 * PushError.SOCKET_ERROR. Failures inside a push body are only printed, and the loop goes on.
 */
package com.draberen.common.push.tcp;

import android.content.Context;
import android.util.Log;

import com.draberen.common.push.util.PushError;
import com.draberen.common.push.util.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public class TCPClientReadThread implements Runnable {

    public static final String RESPONSE_CONNECT = "-A";
    public static final String RESPONSE_HEART = "-H";
    public static final String PUSH = "PH";
    private Selector mSelector;
    private SocketChannel mChannel;
    private TCPCallBackListener mCallBack;
    private Context mContext;

    public TCPClientReadThread(Context context, Selector selecter, TCPCallBackListener callback) {
        mSelector = selecter;
        mCallBack = callback;
        mContext = context;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            int selectRet = 0;
            // The loop also stops, with no callback, if select returns 0, for example after a
            // wakeup with no ready keys.
            while (((selectRet = mSelector.select()) > 0)) {
                Utils.acquireWakeLock(mContext);
                Set<SelectionKey> selectedKeys = mSelector
                        .selectedKeys();
                Iterator<SelectionKey> iterator = selectedKeys
                        .iterator();
                while (iterator.hasNext()) {
                    SelectionKey key = iterator
                            .next();
                    handle(key);
                }
                // 删除处理过的key
                selectedKeys.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mCallBack.onError(PushError.SOCKET_ERROR);
        }
    }

    private synchronized void handle(SelectionKey selectionKey)
            throws IOException {
        Log.d("TCPClientReadThread", " ####### handle seleciton key connect:" + selectionKey.isConnectable()
                + " read:" + selectionKey.isReadable() + " write:" + selectionKey.isWritable());
        if (selectionKey.isConnectable()) {
            mChannel = (SocketChannel) selectionKey.channel();
            if (mChannel.isConnectionPending()) {
                mChannel.finishConnect();
                mCallBack.onConnected();
            }
            // Interest switches from connect to read, so later keys for this channel report
            // readability.
            mChannel.register(mSelector, SelectionKey.OP_READ);
        } else if (selectionKey.isReadable()) {
            // Get channel with bytes to read
            mChannel = (SocketChannel) selectionKey.channel();
            // 2-byte message type flag
            ByteBuffer buf = ByteBuffer.allocate(2);
            int flageLength = mChannel.read(buf);
            // A result of 0 (nothing ready) or -1 (peer closed) both leave the loop through run's
            // catch.
            if (flageLength < 1) {
                throw new IOException("Common read null error");
            }
            String receiveText = new String(buf.array(), 0, 2);
            // A flag other than these three is dropped, and nothing more is read for it.
            if (RESPONSE_CONNECT.equals(receiveText)
                    || RESPONSE_HEART.equals(receiveText)) {
                mCallBack.onEnd(receiveText);
            }
            if (PUSH.equals(receiveText)) {
                try {
                    ByteBuffer bufLengh = ByteBuffer.allocate(4);
                    // Keeps calling read until all 4 length bytes are in, repeating while the
                    // non-blocking channel has none ready; -1 means the peer closed.
                    while (bufLengh.hasRemaining()) {
                        if (mChannel.read(bufLengh) < 0) {
                            throw new IOException("Common read length closed");
                        }
                    }
                    byte[] sizeb = new byte[4];
                    System.arraycopy(bufLengh.array(), 0, sizeb, 0, 4);
                    final int size = byteToInt(sizeb);
                    Utils.log("CommonTCPClientReadThread", "size = " + size);
                    // Limits the allocation: a negative length (high bit set) or one above the
                    // socket's receive buffer size is rejected before any array is made.
                    if (size < 0 || size > mChannel.socket().getReceiveBufferSize()) {
                        throw new IOException("Common invalid message size: " + size);
                    }
                    byte[] dataResult = new byte[size];
                    ByteBuffer databuf = ByteBuffer.allocate(size);
                    while (databuf.hasRemaining()) {
                        if (mChannel.read(databuf) < 0) {
                            throw new IOException("Common read body closed");
                        }
                    }
                    System.arraycopy(databuf.array(), 0, dataResult, 0, size);
                    mCallBack.onEnd(dataResult);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            throw new IOException("Common read error");
        }
    }

    /**
     * Decodes the first four bytes as a big-endian int, and the 0xFF mask stops sign extension.
     * Example: 00 00 01 02 gives (1 << 8) | 2 = 258, and FF FF FF FF gives -1, which the size
     * check rejects.
     */
    public static int byteToInt(byte[] b) {
        final int FF = 0xFF;
        int mask = FF;
        int temp = 0;
        int res = 0;
        for (int i = 0; i < 4; i++) {
            res <<= 8;
            temp = b[i] & mask;
            res |= temp;
        }
        return res;
    }
}
