/*
 * Declares the Retrofit calls the HTTP client wraps: JSON posts and gets, each with an optional
 * extra-header form, plus a multipart upload and a streamed download, each taking its path or full
 * URL at call time.
 */
package com.veldefen.smart.retrofit.retrofit;

import com.veldefen.smart.retrofit.model.DataResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The cloud API's calls; each path is one of HttpPathConstant's.
 */
public interface ApiService {
    @POST
    Observable<DataResponse> post(@Url String path, @Body Object body);

    @GET
    Observable<DataResponse> get(@Url String path, @QueryMap Map<String, Object> query);

    @POST
    Observable<DataResponse> post(@Url String path, @HeaderMap Map<String, String> headers, @Body Object body);

    @GET
    Observable<DataResponse> get(@Url String path, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    @Multipart
    @POST
    Observable<DataResponse> upload(@Url String path, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
