/*
 * Declares a service contract for registering a header callback and for reporting events. The
 * onEvent overloads take a tag and a label, and optionally a category id, entry and ad ids, an
 * impression flag and a JSON parameter object.
 */
package com.service.middleware.applog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

import unnamed.HeaderCustomCallback;

public interface ApplogService extends IService {

    void registerHeaderCustomCallback(HeaderCustomCallback callback);

    void onEvent(Context context, String label, String tag);

    void onEvent(Context context, String tag, String label, String categoryId, long entryId, long adId, JSONObject paramsJson);

    void onEvent(Context context, String tag, String label, String categoryId, long entryId, long adId);

    void onEvent(Context context, String tag, String label, String categoryId, long entryId, long adId, boolean isImpression, JSONObject paramsJson);

    void onEvent(Context context, String tag, String label, String categoryId, long entryId, long adId, boolean isImpression);
}
