/*
 * Retrofit-style service interface with two methods that send a POST with a raw byte body or a
 * GET. Each goes to a full URL and header list supplied by the caller. With @Streaming, the
 * response body is handed back as a stream rather than read fully into memory first.
 */
package com.bytedance.mobsec.matrix.utils.http;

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

public interface StreamingHttpApi {

  @POST
  @Streaming
  ServiceMethodCall<TypedBody> postStreaming(@Url String url,
      @HeaderList List<HttpHeader> headers, @Body TypedByteArray body);

  @GET
  @Streaming
  ServiceMethodCall<TypedBody> getStreaming(@Url String url,
      @HeaderList List<HttpHeader> headers);
}
