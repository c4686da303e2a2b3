/*
 * Defines what is shared (ShareContent), the result callbacks, the share types and a factory for
 * ShareService instances. Only WEIBO and LONG_WEIBO produce a service. QZONE and FACEBOOK make
 * createService return null. Callers such as ShareCenterActivity cache the service they get.
 */
package com.mitara.notes.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.mitara.notes.share.weibo.model.LongWeiboCreateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.LongWeiboPoster;
import unnamed.SimpleMessageException;
import unnamed.WeiboShareHelper;

public class ShareManager {
    /**
     * Mutable value holder. Every field starts as an empty string or empty list, so the getters
     * return non-null values unless a setter is given null.
     */
    public static class ShareContent {
        private String title = "";
        private String text = "";
        private List<String> imagePaths = new ArrayList<String>();
        private List<Bitmap> bitmaps = new ArrayList<>();

        public void setText(final String text) {
            this.text = text;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setImagePaths(final List<String> imagePaths) {
            // Keeps the caller's list without copying it, so later changes to that list show
            // through here. setBitmaps behaves the same way.
            this.imagePaths = imagePaths;
        }

        public List<String> getImagePaths() {
            return imagePaths;
        }

        private LongWeiboCreateBean longWeiboBean;

        public void setLongWeiboBean(LongWeiboCreateBean longWeiboBean) {
            this.longWeiboBean = longWeiboBean;
        }

        public LongWeiboCreateBean getLongWeiboBean() {
            return longWeiboBean;
        }

        /**
         * Removes only "\n" characters, so "a\nb" becomes "ab", while "\r" remains. A null text is
         * returned unchanged.
         */
        public String getCleanText(){
            if (text != null){
                return text.replaceAll("\n","");
            }
            else {
                return text;
            }
        }

        public String getTitle() {
            return title;
        }

        public List<Bitmap> getBitmaps() {
            return bitmaps;
        }

        public void setBitmaps(final List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }
    }

    public abstract static class ShareCallback {
        public abstract void onSuccess(String message);
        public abstract void onFailure(SimpleMessageException ex);
    }

    public abstract static class LoginCallback {
        public abstract void onResult(boolean success);
    }

    public static enum ShareType {
        WEIBO, QZONE, FACEBOOK, LONG_WEIBO
    }

    private Activity activity;
    private ShareService cachedService = null;

    public ShareManager(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new service on each call, even for a type asked for before. cachedService just
     * holds the last one made.
     */
    public ShareService createService(final ShareType type) {
        switch (type) {
            case WEIBO:
                cachedService = new WeiboShareHelper(activity);
                return cachedService;
            case LONG_WEIBO:
                cachedService = new LongWeiboPoster (activity);
                return cachedService;
        }
        // Reached for QZONE and FACEBOOK, which have no case above.
        return null;
    }
}
