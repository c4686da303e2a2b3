/*
 * Declares Retrofit-style calls to a caller-supplied full URL with a caller-built header list,
 * handing back the response body unbuffered.
 */
package com.bytedance.mobsec.matrix.utils.network;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;

import unnamed.ServiceMethodCall;
import unnamed.HttpHeader;
import unnamed.TypedBody;
import unnamed.TypedByteArray;

public interface StreamingService {
    /**
     * The request body is sent as raw bytes; the GET variant below carries no body.
     */
    @POST
    @Streaming
    ServiceMethodCall<TypedBody> postStream(@Url String url, @HeaderList List<HttpHeader> headers, @Body TypedByteArray body);

    @GET
    @Streaming
    ServiceMethodCall<TypedBody> getStream(@Url String url, @HeaderList List<HttpHeader> headers);
}
