package com.bytedance.mobsec.matrix.utils.http;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;

import unnamed.ApiCall;
import unnamed.ByteArrayRequestBody;
import unnamed.HeaderPair;
import unnamed.TypedBody;

public interface StreamingHttpApi {

  @POST
  @Streaming
  ApiCall<TypedBody> postStreaming(@Url String url,
      @HeaderList List<HeaderPair> headers, @Body ByteArrayRequestBody body);

  @GET
  @Streaming
  ApiCall<TypedBody> getStreaming(@Url String url,
      @HeaderList List<HeaderPair> headers);
}
