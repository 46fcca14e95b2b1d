/*
 * Configures a WebView's settings once at construction and forwards page start, page finish,
 * progress, title and error events to one optional JSCallInterface listener. Navigation passes
 * through SystemWebViewClient.shouldOverrideUrlLoading, which launches one external URL prefix as
 * an intent, lets the listener claim other URLs and blocks one further scheme. Each forwarding
 * call checks for a null listener, so the view works without one, and setting a new listener
 * replaces the old one.
 */
package com.veldefen.smart.heatpump.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

import timber.log.Timber;

public class DotWebView extends WebView {

    /**
     * Read on each callback, so it can be set or replaced at any time after construction.
     */
    private JSCallInterface jsCallInterface;

    /**
     * Only the inflation constructor exists, so this view is created from a layout.
     */
    public DotWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setWebViewClient(new SystemWebViewClient());
        setWebChromeClient(new SystemWebChromeClient());
        initSettings();
    }

    private void initSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging covers every WebView in the process, so only debuggable builds
            // turn it on.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);//支持javascript
        settings.setBlockNetworkImage(false);// 设置是否阻止图片加载
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);// 设置可以支持缩放
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        //支持页面自适应,前提是要在html里添加<meta name="viewport" content="width=device-width, initial-scale=1">
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);//启用了DOM storage API功能
        settings.setDatabaseEnabled(true);
        // The format yields the default agent, a slash, then the marker.
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(String.format("%s/%s", userAgent, "From=CloudyCommunity"));
        Timber.d("user agent = " + settings.getUserAgentString());
    }

    public void setJSCallInterface(JSCallInterface jsCallInterface){
        this.jsCallInterface = jsCallInterface;
    }

    public interface JSCallInterface {
        void onReceivedError(CharSequence error);

        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onProgressChanged(WebView webView, int newProgress);

        void onReceiveTitle(WebView webView, String title);

        /**
         * Returning true means the URL was handled natively, and the view then does not load it.
         */
        boolean callNative(WebView webView, String url);
    }

    class SystemWebViewClient extends WebViewClient {

        /**
         * Only the request-based overload is overridden, and the platform calls it from API 24
         * onward; older versions fall back to the default string overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Timber.tag("WebView").d("shouldOverrideUrlLoading url = " + request.getUrl());

            boolean processed = false;

            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url)) {
                //处理支付宝支付
                if (url.startsWith("alipays://platformapi/startApp")) {
                    // A URL that fails to parse is only logged and then continues to the listener
                    // below.
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // Clears any component and selector named in the URI, so the system resolves
                        // the target from the intent's other fields.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        getContext().startActivity(intent);
                        // Returning true keeps the WebView from loading the URL itself.
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // The listener sees every non-empty URL except the one launched above.
                if (jsCallInterface != null) {
                    processed = jsCallInterface.callNative(view, request.getUrl()
                            .toString());
                }
            }
            // 处理百度
            if (request.getUrl() != null && TextUtils.equals(request.getUrl().getScheme(), "baiduboxapp")) {
                processed = true;
            }
            // Same as processed || super(...): when nothing claimed the URL, the default handling
            // decides.
            return !processed ? super.shouldOverrideUrlLoading(view, request) : processed;
        }

        /**
         * This overload needs API 23; the error description reaches the listener after the default
         * handling.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (jsCallInterface != null) {
                jsCallInterface.onReceivedError(error.getDescription());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (jsCallInterface != null) {
                jsCallInterface.onPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (jsCallInterface != null) {
                jsCallInterface.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }

        /**
         * HTTP errors (status 400 and up) reach the listener only as a fixed message, without the
         * status code.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Timber.tag("WebView").e("on receive http error");
            if (jsCallInterface != null) {
                jsCallInterface.onReceivedError("http error");
            }
        }

        /**
         * The default handling, which cancels the request, runs first; the listener gets only a
         * fixed string, while the SslError details go to the log.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            Timber.tag("WebView").e("on receive ssl error : " + sslError.toString());
            if (jsCallInterface != null) {
                jsCallInterface.onReceivedError("ssl error");
            }
        }
    }


    /**
     * Forwards load progress (0 to 100) and document titles to the listener before the default
     * handling.
     */
    class SystemWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (jsCallInterface != null) {
                jsCallInterface.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (jsCallInterface != null) {
                jsCallInterface.onReceiveTitle(view, title);
            }
            super.onReceivedTitle(view, title);
        }
    }
}
