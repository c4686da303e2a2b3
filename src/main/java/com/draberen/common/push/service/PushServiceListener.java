package com.draberen.common.push.service;

import com.draberen.common.push.entity.MessageEntity;

import java.util.ArrayList;

/**
 * 推送服务的回调
 */
public interface PushServiceListener {

    /**
     * 离线消息列表
     */
    public void onOfficeLine(ArrayList<MessageEntity> list);

    /**
     * TCP Socket主动断开
     */
    public void onClose();

    /**
     * 推送过来一个消息
     *
     * @param message
     */
    public void onPush(MessageEntity message);

    /**
     * 各种错误回调
     *
     * @param object
     */
    public void onError(Object object);
}
