package com.mitara.notes.retrofit.services;

import com.mitara.notes.retrofit.bean.VersionCheckBean;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The settings server's description of the sensitive-word list.
 */
public interface SensitiveService {
    @GET("config/keyword_android.json")
    Observable<VersionCheckBean> checkVersion();
}
