/*
 * Opens a non-blocking TCP connection to the given host and port and hands its selector to a read
 * thread that reports to the bridge callback. The constructor calls close2 and then connects. send
 * writes gathered buffers straight to the channel, and close2 releases the selector, socket,
 * channel and reader.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class TcpClient {

    private String strLocalIP;
    private int nLocalPort;
    private JsBridgeCallback listener;
    private Context context;
    private TcpReadThread reader;

    private SocketChannel socketChannel;
    private Selector selector;

    public TcpClient(Context context, String host, int port, JsBridgeCallback listener) throws IOException {
        this.strLocalIP = host;
        this.nLocalPort = port;
        this.listener = listener;
        this.context = context;
        try {
            // On a new object every field is still null, so this only logs; any exception is
            // printed and construction continues.
            close2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connect();
    }

    private void connect() throws IOException {
        this.socketChannel = SocketChannel.open();
        this.socketChannel.configureBlocking(false);
        this.socketChannel.socket().setSoTimeout(10000);
        this.selector = Selector.open();
        // Registering for OP_CONNECT lets the selector report when the non-blocking connect,
        // started on the next line, completes.
        this.socketChannel.register(this.selector, SelectionKey.OP_CONNECT);
        this.socketChannel.connect(new InetSocketAddress(this.strLocalIP, this.nLocalPort));
        this.reader = new TcpReadThread(context, this.selector, this.listener);
    }

    public void close2() throws IOException {
        System.out.println("acme tcp socket closed");

        // Each resource is closed in its own try, so one failure does not stop the rest. Fields
        // are nulled afterwards, so a second close2 skips them.
        try {
            if (this.selector != null) {
                this.selector.close();
                this.selector = null;
            }
        } catch (Exception e) {
        }

        try {
            if (this.socketChannel != null  && this.socketChannel.socket() != null) {
                this.socketChannel.socket().close();
            }
        } catch (Exception e) {
        }

        try {
            if (this.socketChannel != null) {
                this.socketChannel.close();
                this.socketChannel = null;
            }
        } catch (Exception e) {
        }

        if (this.reader != null) {
            this.reader.close();
            this.reader = null;
        }
    }


    public void send(ByteBuffer[] content) throws IOException {
        // A gathering write on a non-blocking channel may write only part of the buffers. iResult
        // counts the bytes actually written and is only logged.
        long iResult = this.socketChannel.write(content);
        PushUtils.log("TCPClient", " sendMsg :" + content.toString() + " array len :" + content.length + " num:" + iResult + " addr:" + this.strLocalIP + " port:" + this.nLocalPort);
    }
}
