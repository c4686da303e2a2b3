package unnamed;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.io.IOException;

/**
 * Converts between WsChannelMsg and raw bytes. Only decode declares IOException.
 */
public interface WsChannelMessageCodec {

    /**
     * 二进制转WsChannelMsg对象
     * @param msgData 二进制数据
     * @throws IOException 异常抛出
     * @return WsChannelMsg
     */
    WsChannelMsg decode(byte[] msgData) throws IOException;

    /**
     * WsChannelMsg对象转为二进制数据
     * @param msg WsChannelMsg对象
     * @return 二进制数据
     */
    byte[] encode(WsChannelMsg msg);
}
