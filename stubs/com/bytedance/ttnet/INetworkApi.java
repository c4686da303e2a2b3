// Stand-in for the network SDK's generic service interface (com.bytedance.ttnet.INetworkApi): plain GET, form POST, body POST and multipart POST of any path on a base URL, answered as text, and a streamed GET of a file.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import unnamed.Body2;
import unnamed.ServiceMethodCall;
import unnamed.RequestContext;
import unnamed.HttpHeader;
import unnamed.TypedBody;

public interface INetworkApi {

    @GET
    ServiceMethodCall<String> doGet(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url,
                        @QueryMap(encode = true) Map<String, String> query,
                        @HeaderList List<HttpHeader> headers, @ExtraInfo RequestContext options);

    @Streaming
    @GET
    ServiceMethodCall<TypedBody> downloadFile(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url,
                                  @QueryMap(encode = true) Map<String, String> query,
                                  @HeaderList List<HttpHeader> headers, @ExtraInfo RequestContext options);

    @FormUrlEncoded
    @POST
    ServiceMethodCall<String> doPost(@MaxLength int maxLength, @Url String url,
                         @QueryMap(encode = true) Map<String, String> query,
                         @FieldMap(encode = true) Map<String, String> fields,
                         @HeaderList List<HttpHeader> headers, @ExtraInfo RequestContext options);

    @POST
    ServiceMethodCall<String> postBody(@MaxLength int maxLength, @Url String url,
                           @QueryMap(encode = true) Map<String, String> query,
                           @Body Body2 body, @HeaderList List<HttpHeader> headers);

    @Multipart
    @POST
    ServiceMethodCall<String> postMultiPart(@MaxLength int maxLength, @Url String url,
                                @QueryMap(encode = true) Map<String, String> query,
                                @PartMap Map<String, Body2> parts, @HeaderList List<HttpHeader> headers);
}
