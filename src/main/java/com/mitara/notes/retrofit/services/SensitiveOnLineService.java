package com.mitara.notes.retrofit.services;

import com.mitara.notes.retrofit.bean.OnLineCheckResult;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The online sensitive-word check: the body is {"content": text}.
 */
public interface SensitiveOnLineService {
    @POST("sensitive/check")
    Observable<OnLineCheckResult> checkOnline(@Body RequestBody body);
}
