/*
 * Declares the four HTTP calls that NoteNetworkClient makes: a form POST, two raw-body POSTs and a
 * GET. Each takes a maximum length, a path resolved against the service's base URL, a header list,
 * and a flag that decides whether common parameters are added.
 */
package com.draberen.applogdeviceid;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import unnamed.Body2;
import unnamed.ServiceMethodCall;
import unnamed.HttpHeader;
import unnamed.TypedBody;

public interface NoteCommonApi {

    /**
     * Field values are sent with encode=true, and the response body comes back as a String.
     */
    @FormUrlEncoded
    @POST
    ServiceMethodCall<String> postForm(@MaxLength int mLength, @Url String url,
                           @FieldMap(encode=true) Map<String, String> body,
                           @HeaderList List<HttpHeader> headers,
                           @AddCommonParam boolean addCommonParams);

    /**
     * Returns the raw TypedBody instead of a String, so the caller can read the response as bytes.
     */
    @POST
    ServiceMethodCall<TypedBody> postDataStream(@MaxLength int mLength, @Url String url,
                                    @Body Body2 body,
                                    @HeaderList List<HttpHeader> headers,
                                    @AddCommonParam boolean addCommonParams);

    @POST
    ServiceMethodCall<String> postData(@MaxLength int mLength, @Url String url,
                           @Body Body2 body,
                           @HeaderList List<HttpHeader> headers,
                           @AddCommonParam boolean addCommonParams);

    @GET
    ServiceMethodCall<String> get(@MaxLength int length, @Url String url,
                      @HeaderList List<HttpHeader> headers,
                      @AddCommonParam boolean addCommonParams);
}
