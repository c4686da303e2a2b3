/*
 * Walks a fixed list of candidate URLs by index and pairs the current URL with a count from
 * ResponseCounter. When the counter yields -1 for a response, the counter is reset and the next
 * URL is tried.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

class WsUrlRotator {
    private final List<String> urls = new ArrayList<>();
    private String currentUrl;
    private ResponseCounter retryStrategy;
    private int urlIndex = 0;

    WsUrlRotator(List<String> urls, final ResponseCounter rs) {
        if (urls != null) {
            this.urls.addAll(urls);
        }
        Logger.d("WsChannelSdk_ok", "urls : " + this.urls);
        this.retryStrategy = rs;
        reset();
    }

    synchronized String nextUrl() {
        urlIndex++;
        // Past the end of the list it returns "" and leaves currentUrl unchanged, while urlIndex
        // keeps rising.
        if (urls.size() > urlIndex) {
            currentUrl = urls.get(urlIndex);
            return currentUrl;
        }
        return "";
    }

    synchronized Pair<String, Long> resolveUrl(Response response) {
        String url = getCurrentUrl();
        long countLong = retryStrategy.countBytes(response);
        //是否重试其他地址
        if (countLong == -1) {
            retryStrategy.reset();
            url = nextUrl();
            if (!TextUtils.isEmpty(url)) {
                // With no URL left, the pair is ("", -1).
                countLong = retryStrategy.getCount();
            }
        }
        return new Pair<>(url, countLong);
    }

    public synchronized String getCurrentUrl() {
        // Lazily reads the entry at urlIndex after reset() has cleared currentUrl.
        if (TextUtils.isEmpty(currentUrl) && urls.size() > urlIndex) {
            currentUrl = urls.get(urlIndex);
        }
        return currentUrl;
    }

    /**
     * 重置连接地址
     */
    synchronized void reset() {
        this.retryStrategy.reset();
        currentUrl = null;
        urlIndex = 0;
    }
}
