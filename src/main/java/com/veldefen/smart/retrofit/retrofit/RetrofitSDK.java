/*
 * Builds and holds the app's one Retrofit client and wraps each API call in an Observable that
 * runs on an io thread and delivers on the main thread. init must run first: it normalizes the
 * base URL, builds the OkHttp client with its interceptor and timeouts, and creates the ApiService
 * that every request method uses. JSON calls share one wrapper that turns failures into an error
 * reply and posts a bus event on an expired token. Downloads stream to disk and report progress as
 * copied entity snapshots.
 */
package com.veldefen.smart.retrofit.retrofit;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.veldefen.smart.retrofit.download.DownloadEntity;
import com.veldefen.smart.retrofit.download.DownloadState;
import com.veldefen.smart.retrofit.model.DataResponse;
import com.veldefen.smart.retrofit.model.events.RefreshTokenExpiredEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * The HTTP client of the app: Retrofit over OkHttp with HttpInterceptor2. The base URL and appId
 * are settings handed to init(); the authorization is the stored "tokenType accessToken".
 */
public class RetrofitSDK {
    /**
     * Created on the first getInstance call; the synchronized getter stops two threads from each
     * creating one.
     */
    private static RetrofitSDK instance;
    private Context context;
    private String appId = "";
    private String baseUrl = "";
    private String authorization = "";
    private OkHttpClient okHttpClient;
    private ApiService apiService;

    public static synchronized RetrofitSDK getInstance() {
        if (instance == null) instance = new RetrofitSDK();
        return instance;
    }

    /**
     * Must run before any request; until then apiService is null and every call method throws
     * NullPointerException.
     */
    public void init(Context context, String baseUrl, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpInterceptor2())
                .build();
        // The converter factory and call adapter shape every ApiService method: bodies go through
        // fastjson, and each call is an RxJava3 Observable that runs when subscribed.
        apiService = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public Context getSDKContext() { return context; }
    public String getAppId() { return appId; }
    public String getBaseUrl() { return baseUrl; }
    public String getAuthorization() { return authorization; }

    public void setAuthorization(String authorization) {
        this.authorization = authorization == null ? "" : authorization;
    }

    public ApiService getApiService() { return apiService; }

    public Observable<DataResponse> post(String path, Object body) {
        // A null body is sent as an empty JSON object instead.
        return call(apiService.post(path, body == null ? new HashMap<>() : body));
    }

    public Observable<DataResponse> get(String path, Map<String, Object> query) {
        return call(apiService.get(path, query == null ? new HashMap<>() : query));
    }

    /** As post/get, with extra request headers (e.g. the engineer's Authorization). */
    public Observable<DataResponse> post(String path, Map<String, String> headers, Object body) {
        return call(apiService.post(path, headers, body == null ? new HashMap<>() : body));
    }

    public Observable<DataResponse> get(String path, Map<String, String> headers, Map<String, Object> query) {
        return call(apiService.get(path, headers, query == null ? new HashMap<>() : query));
    }

    /** Uploads a file as the multipart part "file". */
    public Observable<DataResponse> upload(String path, File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return call(apiService.upload(path, part));
    }

    /**
     * Replies on the main thread. Failures become a DataResponse with CODE_NETWORK_ERROR, and an
     * expired token also posts RefreshTokenExpiredEvent.
     */
    private Observable<DataResponse> call(Observable<DataResponse> observable) {
        // Operator order matters. onErrorReturn comes before map, so the synthetic -1 reply passes
        // the token check without effect. map comes before observeOn, so RxBus.post runs on the io
        // thread, not the main thread.
        return observable.subscribeOn(Schedulers.io())
                .onErrorReturn(e -> new DataResponse(DataResponse.CODE_NETWORK_ERROR, "网络请求失败"))
                .map(response -> {
                    // Only a 401 in the JSON body counts: an HTTP 401 status reaches onErrorReturn
                    // as an error and becomes CODE_NETWORK_ERROR instead.
                    if (response.getCode() == DataResponse.CODE_TOKEN_EXPIRED) {
                        RxBus.get().post(new RefreshTokenExpiredEvent());
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads url (absolute, or a path under the base URL) to filePath, emitting the entity as
     * it progresses, on the main thread. The last emission is FINISHED or FAILED.
     */
    public Observable<DownloadEntity> download(String url, String filePath) {
        // One entity per call, changed by the io thread; only copies are emitted while the
        // download runs.
        DownloadEntity entity = new DownloadEntity(url, filePath);
        return apiService.download(url).subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.<DownloadEntity>create(emitter -> {
                    // contentLength is -1 when the server sends no length, and the percent then
                    // stays 0 throughout.
                    entity.setTotal(body.contentLength());
                    entity.setState(DownloadState.DOWNLOADING);
                    File file = new File(filePath);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    // try-with-resources closes the response, stream and file even when a read or
                    // write throws, and that error then reaches onErrorReturn.
                    try (ResponseBody b = body; InputStream in = b.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        int lastPercent = -1;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            entity.setProgress(entity.getProgress() + read);
                            // Emits only when the whole percent changes: for 10,000,000 bytes in
                            // 8,192-byte reads, the first read emits 0, and the next emission
                            // comes at the 13th read, when 106,496 bytes give 1.
                            if (entity.getPercent() != lastPercent) {
                                lastPercent = entity.getPercent();
                                emitter.onNext(snapshot(entity));
                            }
                        }
                    }
                    // Reached only at end of stream, so FINISHED follows every progress emission.
                    entity.setState(DownloadState.FINISHED);
                    emitter.onNext(snapshot(entity));
                    emitter.onComplete();
                }))
                .onErrorReturn(e -> {
                    // The last item is the shared entity itself, not a copy, and the stream then
                    // completes.
                    entity.setState(DownloadState.FAILED);
                    return entity;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** A copy as it is now: the main thread reads it after the download has moved on. */
    private static DownloadEntity snapshot(DownloadEntity entity) {
        // Copies field by field so later setProgress calls on the io thread cannot change what the
        // main thread received.
        DownloadEntity copy = new DownloadEntity(entity.getUrl(), entity.getFilePath());
        copy.setTotal(entity.getTotal());
        copy.setProgress(entity.getProgress());
        copy.setState(entity.getState());
        return copy;
    }
}
