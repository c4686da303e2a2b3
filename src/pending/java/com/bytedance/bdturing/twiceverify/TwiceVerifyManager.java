/*
 * Keeps the process-wide state for a second verification. A host sets a TwiceVerifyHandler once
 * with setConfig. startVerify then stores the request and callback and starts
 * TwiceVerifyWebActivity from the query's activity. That activity reads the config, request and
 * callback back from this singleton. reset clears only the per-run request and callback, so the
 * config survives across runs.
 */
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import unnamed.AbstractQuery;
import unnamed.VerifyProvider;

public class TwiceVerifyManager {
    /**
     * Must be set before the web activity is created, because its onCreate calls init on it. reset
     * leaves it in place.
     */
    private TwiceVerifyHandler config;
    private TwiceVerifyCallback callback;
    private AbstractQuery request;

    private TwiceVerifyHandler.StatusListener listener = new TwiceVerifyHandler.StatusListener() {

    };
    private static volatile TwiceVerifyManager instance;

    public static TwiceVerifyManager getInstance() {
        if (instance == null) {
            synchronized (TwiceVerifyManager.class) {
                instance = new TwiceVerifyManager();
            }
        }
        return instance;
    }

    /**
     * The query must carry a non-null activity to launch from. Only one pending request and
     * callback are held, so a second call replaces the first.
     */
    public void startVerify(AbstractQuery abstractQuery,
                            HashMap<String, String> mergedJSONObject, TwiceVerifyCallback callback) {
        this.callback = callback;
        this.request = abstractQuery;
        Intent i = new Intent();
        Activity tmp = abstractQuery.getActivity();
        i.setClass(tmp, TwiceVerifyWebActivity.class);
        tmp.startActivity(i);
    }

    public boolean hasConfig() {
        return config != null;
    }

    public VerifyProvider getProvider() {
        return null;
    }

    public TwiceVerifyHandler getConfig() {
        return config;
    }

    public TwiceVerifyCallback getCallback() {
        return callback;
    }

    public AbstractQuery getRequest() {
        return request;
    }

    public void setConfig(TwiceVerifyHandler twiceVerifyConfig) {
        this.config = twiceVerifyConfig;
    }

    /**
     * Called from the activity's onDestroy. It clears per-run state but keeps the config.
     */
    public void reset() {
        callback = null;
        request = null;
    }

    /**
     * TwiceVerifyWebActivity reports a back-press close as onError(2, "user close").
     */
    public interface TwiceVerifyCallback {
        void onSuccess();
        void onError(int errorCode, String errorMsg);
    }
}
