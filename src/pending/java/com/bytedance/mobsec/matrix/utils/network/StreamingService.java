package com.bytedance.mobsec.matrix.utils.network;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;

import unnamed.HttpCall;
import unnamed.Header;
import unnamed.StreamingResponse;
import unnamed.TypedByteArrayBody;

public interface StreamingService {
    @POST
    @Streaming
    HttpCall<StreamingResponse> postStream(@Url String url, @HeaderList List<Header> headers, @Body TypedByteArrayBody body);

    @GET
    @Streaming
    HttpCall<StreamingResponse> getStream(@Url String url, @HeaderList List<Header> headers);
}
