/*
 * Two concurrent maps hold the shared state: urls binds each download URL to a task key, and
 * urlSegments records a URL's last path segment when the URL is https and that segment ends in
 * ".apk". generateTaskKey derives a key from that segment plus the package name and binds the
 * model's URL to it. addDownloadUrlToTaskKey binds a URL only if it is not yet bound.
 * getTaskKeyFromDownloadUrl answers only for bound URLs, and unbindMapByTaskkey drops every URL of
 * a key from both maps.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps download URLs to task keys, so different URLs with the same https ".apk" file name and
 * package resolve to one key.
 */
public class DownloadFilterDownloadUrlManager {
    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and just once under the JVM's class-initialization locking.
     */
    public static class SingleTonHolder {
        private static DownloadFilterDownloadUrlManager INSTANCE = new DownloadFilterDownloadUrlManager();
    }

    public static DownloadFilterDownloadUrlManager getInstance() {
        return DownloadFilterDownloadUrlManager.SingleTonHolder.INSTANCE;
    }

    private DownloadFilterDownloadUrlManager() {
    }


    private final ConcurrentHashMap<String, String> urlSegments = new ConcurrentHashMap();
    /**
     * Each URL maps to one key, while one key may have many URLs.
     */
    private final ConcurrentHashMap<String, String> urls = new ConcurrentHashMap();


    private String getLastSegmentPart(String downloadUrl) {
        try {
            Uri uri = Uri.parse(downloadUrl);
            String url = uri.getScheme();
            final String lastSegmentPart = uri.getLastPathSegment();

            if (TextUtils.equals("https", url) && lastSegmentPart.endsWith(".apk")) {
                urlSegments.put(downloadUrl, lastSegmentPart);
                return lastSegmentPart;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The first binding wins: an already mapped URL keeps its old key, and an empty key or URL is
     * ignored.
     */
    public void addDownloadUrlToTaskKey(final String taskKey, final String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(taskKey)) {
            //判断TaskKey和downloadUrl的map中是否包含了downloadUrl
            if (!urls.containsKey(downloadUrl)) {
                urls.put(downloadUrl, taskKey);
            }
        }
    }


    /**
     * For segment app.apk and package p, the key is md5Hex of "app.apkp". Unlike
     * addDownloadUrlToTaskKey, this overwrites any earlier binding of the URL; it returns null
     * when the URL fails the https ".apk" check.
     */
    public String generateTaskKey(final DownloadModel model) {
        String suffix = getLastSegmentPart(model.getDownloadUrl());
        if (suffix != null && !TextUtils.isEmpty(suffix)) {
            String taskKey = DownloadUtils.md5Hex(suffix + model.getPackageName());
            urls.put(model.getDownloadUrl(), taskKey);
            return taskKey;
        }
        return null;
    }


    /**
     * An empty URL, an empty map or an unbound URL gives null, even if its file name matches a
     * bound URL.
     */
    public String getTaskKeyFromDownloadUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        // url为空直接返回
        if (urls.isEmpty()) {
            return null;
        }

        if (!urls.containsKey(downloadUrl)) {
            return null;
        }

        final String currentSegment = getLastSegmentPart(downloadUrl);
        // Takes the key of the first recorded URL with the same file name and rebinds this URL to
        // it. Only a URL already bound to this URL's key counts: the key holds the package, so
        // another app's file of the same name is skipped.
        if (currentSegment != null && urlSegments.containsValue(currentSegment)) {
            for (Map.Entry<String, String> map : urlSegments.entrySet()) {
                if (TextUtils.equals(map.getValue(), currentSegment) && TextUtils.equals(urls.get(map.getKey()), urls.get(downloadUrl))) {
                    String taskKey = urls.get(map.getKey());
                    urls.put(downloadUrl, taskKey);
                    if (!urlSegments.containsKey(downloadUrl)) {
                        urlSegments.put(downloadUrl, currentSegment);
                    }
                    return taskKey;
                }
            }
        }
        // This is the URL's own binding, used when its segment does not qualify or no matching
        // entry is found.
        return urls.get(downloadUrl);
    }

    /**
     * ConcurrentHashMap's iterator allows removal during the walk, so every URL bound to the key
     * is dropped along with its recorded segment.
     */
    public void unbindMapByTaskkey(String taskKey) {
        Iterator<Map.Entry<String, String>> urlMapIterator = urls.entrySet().iterator();
        while (urlMapIterator.hasNext()) {
            Map.Entry<String, String> urlEntry = urlMapIterator.next();
            if (TextUtils.equals(urlEntry.getValue(), taskKey)) {
                urlMapIterator.remove();
                urlSegments.remove(urlEntry.getKey());
            }
        }
    }
}
