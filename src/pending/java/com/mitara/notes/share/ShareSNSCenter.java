/*
 * Creates platform sharers for an activity and defines the data passed to them. createSharer picks
 * a sharer class from the share type, and ShareContent carries the text, long-post bean, image
 * paths and bitmaps that a share needs. Two abstract callback classes describe how outcomes are
 * reported: one takes a success flag, the other either a WeiboException or a plain error code.
 */
package com.mitara.notes.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.mitara.notes.share.v2.weibo.WeiboException;
import com.mitara.notes.share.weibo.model.LongWeiboCreateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.LongWeiboSharer;
import unnamed.WeiboSharer;

/**
 * 分享管理者类，负责初始化各个分享平台的分享模块
 */
public class ShareSNSCenter {

    /**
     * 分享类型
     */
    public enum SHARE_TYPE {
        /**
         * 新浪微博
         */
        WEIBO,
        /**
         * QQ空间
         */
        QZONE,
        /**
         * FaceBook
         */
        FACEBOOK,
        /**
         * long weibo
         */
        LONG_WEIBO
    }

    public abstract static class ShareSuccessCallback {

        /**
         * 分享结果回调
         * 
         * @param success 是否分享成功
         */
        public abstract void onResult(boolean success);
    }

    public abstract static class ShareFailureCallback {
        /**
         * 微博错误
         */
        public abstract void onError(WeiboException e);

        /**
         * 其他错误
         *
         * @param errorCode 错误码
         */
        public abstract void onError(String errorCode);
    }

    private Activity activity;

    /**
     * Holds the sharer most recently built by createSharer; each WEIBO or LONG_WEIBO call replaces
     * it with a new instance.
     */
    private com.mitara.notes.share.Sharer sharer = null;

    public ShareSNSCenter(Activity activity) {
        this.activity = activity;
    }

    public com.mitara.notes.share.Sharer createSharer(final SHARE_TYPE type) {
        // Only WEIBO and LONG_WEIBO produce a sharer. QZONE and FACEBOOK return null without
        // touching the field, and a null type throws NullPointerException at the switch.
        switch (type) {
            case WEIBO:
                sharer = new WeiboSharer(activity);
                return sharer;
            case LONG_WEIBO:
                sharer = new LongWeiboSharer(activity);
                return sharer;
            default:
                return null;
        }
    }

    /**
     * 分享数据类，包含需要分享的文本、图片以及分享的内容
     */
    public static class ShareContent {

        private LongWeiboCreateBean bean; // 长微博bean对象

        /**
         * Both start as empty strings, so the getters return "" rather than null until a setter
         * stores something else.
         */
        private String text = "";
        private String content = "";

        /**
         * Both start as empty lists. The setters store the caller's list reference itself, so
         * later changes the caller makes to that list show up here.
         */
        private List<String> paths = new ArrayList<String>();    //图片路径
        private List<Bitmap> bitmaps = new ArrayList<Bitmap>();  //图片bitmap

        /**
         * 得到文本信息的Bean数据；
         * @return 长微博Bean;
         */
        public LongWeiboCreateBean getBean() {
            return this.bean;
        }

        /**
         * 设置文本信息的Bean数据;
         * @param bean 长微博Bean;
         */
        public void setBean(LongWeiboCreateBean bean) {
            this.bean = bean;
        }

        /**
         * 得到原有的文本信息;
         * @return 原有文本信息
         */
        public String getText() {
            return text;
        }

        /**
         * 设置文本信息
         * @param text 长微博原有的文本信息
         */
        public void setText(final String text) {
            this.text = text;
        }

        /**
         * 得到去掉换行符的微博内容
         * @return 文本内容
         */
        public String getContent() {
            if(content != null){
                // replaceAll treats "\n" as a pattern matching only the line-feed character, so
                // "a\nb\r\n" becomes "ab\r"; a null content is returned as null.
                return content.replaceAll("\n", "");
            }
            return content;
        }

        /**
         * 设置微博内容
         * @param content 文本内容
         */
        public void setContent(final String content) {
            this.content = content;
        }

        public List<String> getPaths() {
            return paths;
        }

        public void setPaths(final List<String> paths) {
            this.paths = paths;
        }

        public List<Bitmap> getBitmaps() {
            return bitmaps;
        }

        public void setBitmaps(final List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }
    }

}
