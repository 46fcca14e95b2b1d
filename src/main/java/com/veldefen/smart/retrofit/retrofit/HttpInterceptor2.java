/*
 * Sends each HTTP call through a set of checks and rewrites before it reaches the network. A
 * request with a Mock header of "1" gets a response built by HttpUtils. When the device is
 * offline, a no-network response is built instead. A request carrying a RANGE header goes on
 * untouched. Every other request gets an appId query parameter plus app-agent, Content-Type and
 * tecovie-auth headers, taking values from the RetrofitSDK singleton. The rewritten request, the
 * full response text and the elapsed time are logged, and the response is returned unchanged.
 */
package com.veldefen.smart.retrofit.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.veldefen.smart.retrofit.utils.DeviceUtils;
import com.veldefen.smart.retrofit.utils.HttpUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 网络请求拦截器
 */
class HttpInterceptor2 implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Only the exact value "1" triggers mock mode. Other values, such as "true", fall through
        // to the real network path.
        if (!TextUtils.isEmpty(originalRequest.header("Mock"))
                && "1".equals(originalRequest.header("Mock"))) {
            //使用mock模式
            return HttpUtils.buildMockResponse(originalRequest);
        }

        //判断网络状态
        if (!NetworkUtils.isConnected(RetrofitSDK.getInstance().getSDKContext())) {
            //网络不通
            return HttpUtils.buildNoNetworkResponse(originalRequest);
        }

        // OkHttp header lookup ignores case, so "Range" also matches. These requests skip appId,
        // the extra headers and all logging.
        if (originalRequest.header("RANGE") != null) {
            return chain.proceed(originalRequest);
        }
        HttpUrl originalUrl = originalRequest.url();
        String newHost = originalUrl.host();
        int newPort = originalUrl.port();
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(originalUrl.scheme())
                .host(newHost)
                .port(newPort)
                .encodedPath(originalUrl.encodedPath())
                .encodedQuery(originalUrl.encodedQuery())
                .addEncodedQueryParameter("appId", RetrofitSDK.getInstance().getAppId());

        HttpUrl newUrl = builder.build();

        // Headers.Builder.add appends rather than replaces. If the caller already set Content-Type
        // or tecovie-auth, both values stay in the list.
        Headers.Builder headerBuilder = new Headers.Builder()
                .addAll(originalRequest.headers())
                .addAll(addCommonHeaders())
                .add("Content-Type", "application/json")
                .add("tecovie-auth", RetrofitSDK.getInstance().getAuthorization());


        Headers newHeaders = headerBuilder.build();

        // Method and body pass through from the original request, so only the URL and headers
        // differ from it.
        Request newRequest = new Request.Builder()
                .url(newUrl)
                .headers(newHeaders)
                .method(originalRequest.method(), originalRequest.body())
                .build();

        Log.d("HttpLog", "请求API：" + newRequest.url());
        Log.d("HttpLog", "请求参数：" + stringifyRequestBody(newRequest));
        Log.d("HttpLog", "请求header：" + stringifyRequestHeader(newRequest));

        // t2 is read after the whole body has been pulled in, so the logged time covers the
        // download as well as the time to the first response.
        long t1 = System.currentTimeMillis();
        final Response response = chain.proceed(newRequest);
        BufferedSource source = response.body().source();
        // Pulls the entire body into the source's buffer. Reading a clone of that buffer keeps the
        // bytes available for whoever consumes the returned response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // The body is decoded as UTF-8 whatever charset the response declares.
        String tempResponse=buffer.clone().readString(Charset.forName("UTF-8"));
        Log.d("HttpLog", "请求response(" + newRequest.url().encodedPath() + "):" + tempResponse);
        long t2 = System.currentTimeMillis();
        Log.d("HttpLog", "请求耗时(" + newRequest.url().encodedPath() + "):" + (t2 - t1) + "ms");
        return response;
    }

    /**
     * Resolves a fixed hostname on a single-thread executor and waits at most timeout
     * milliseconds. A lookup failure, a timeout or an interruption leaves inetAddress null, and
     * the method returns false. It returns true only when an address came back within the limit.
     */
    boolean isOnline(long timeout) {
        InetAddress inetAddress = null;
        boolean result = true;
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<InetAddress> future = executor.submit(new Callable() {

                @Override
                public Object call() throws Exception {
                    InetAddress tempAddress = null;
                    try {
                        tempAddress = InetAddress.getByName("baidu.com");
                        Log.d("HttpLog", "解析百度host tempAddress=" + tempAddress.toString());
                    } catch (UnknownHostException e) {
                        Log.e("HttpLog", "isOnline called exception1 :" + e.getMessage());
                    }
                    return tempAddress;
                }
            });
            inetAddress = future.get(timeout, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (Exception e) {
            Log.e("HttpLog", "isOnline called exception2 :" + e.getMessage());
        }
        if (inetAddress == null)
            result = false;
        return result;
    }

    /**
     * Writes the body into a fresh Buffer and returns it as UTF-8 text. When there is no body, or
     * writing fails, it returns a fixed message instead.
     */
    private String stringifyRequestBody(Request request) {
        if (request.body() != null) {
            try {
                final Request copy = request.newBuilder().build();

                final Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                Log.e("HttpLog", "Failed to stringify request body: " + e.getMessage());
                return "Failed to stringify request body";
            }
        } else {
            return "request body is null";
        }
    }

    /**
     * Produces name:value pairs, each followed by "&", including a trailing one. For example:
     * Content-Type:application/json&tecovie-auth:***&.
     */
    private String stringifyRequestHeader(Request request) {
        if (request.headers() != null) {
            try {
                Headers headers = request.headers();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < headers.size(); i++) {
                    // keep the auth token out of the log
                    String value = "tecovie-auth".equalsIgnoreCase(headers.name(i)) ? "***" : headers.value(i);
                    stringBuilder.append(headers.name(i) + ":" + value + "&");
                }
                return stringBuilder.toString();
            } catch (final Exception e) {
                return "Failed to stringify request header";
            }
        } else {
            return "Failed to stringify request header";
        }
    }


    private String getStamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return format.format(System.currentTimeMillis());
    }

    /**
     * Packs client type, device model, brand and OS version into one JSON string for the app-agent
     * header, such as {"clientType":"android","model":...}. If building that fails, "{}" is sent,
     * so both paths still add an app-agent header.
     */
    private Headers addCommonHeaders() {
        try {
            JSONObject headerJSON = new JSONObject();
            headerJSON.put("clientType", "android");
            headerJSON.put("model", DeviceUtils.getModel());
            headerJSON.put("brand", DeviceUtils.getBrand());
            headerJSON.put("os", DeviceUtils.getSystemVersion());
            return new Headers.Builder()
                    .add("app-agent", headerJSON.toString()).build();
        } catch (Exception e) {
            Timber.e("addCommonHeaders error:" + e.getMessage());
            return new Headers.Builder()
                    .add("app-agent", "{}").build();
        }
    }

    private static final class NetworkUtils {

        /**
         * Returns true only when an active network exists, reports itself connected and is in
         * state CONNECTED. A null ConnectivityManager or no active network gives false.
         */
        public static boolean isConnected(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                if (netWorkInfo != null && netWorkInfo.isConnected()) {
                    if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) return true;
                }
            }
            return false;
        }
    }
}
