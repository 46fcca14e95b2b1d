/*
 * Shows a web page whose address comes from the launching intent, and titles the screen when that
 * address is the privacy policy or user agreement URL. The activity registers itself as the
 * DotWebView's JS callback before loading the page. Page navigations then reach callNative. It
 * turns jsbridge URLs carrying a JSON command into native actions, and it finishes the activity on
 * close URLs or on the backToApp operation. The url field is set in initData and read in initView,
 * so initData has to run first.
 */
package com.veldefen.smart.heatpump.view.activity.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.databinding.ActivityPrivateProtocolBinding;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;
import com.veldefen.smart.heatpump.view.activity.base.BaseVMActivity;
import com.veldefen.smart.heatpump.view.widget.DotWebView;
import com.veldefen.smart.heatpump.vm.webview.PrivateProtocolViewModel;
import com.gyf.immersionbar.ImmersionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 隐私政策、用户协议
 */
public class PrivateProtocolActivity extends BaseVMActivity<PrivateProtocolViewModel, ActivityPrivateProtocolBinding> implements DotWebView.JSCallInterface {

    private String url;

    @Override
    protected boolean isCustomLayout() {
        return false;
    }

    @Override
    protected boolean isImmersionBar() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Null when the intent carries no "url" extra; initView reads this field to pick the title
        // and the page to load.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        super.initView();
        // Any other URL leaves the title as it was.
        if (TextUtils.equals(url, HttpPathConstant.privacyProtocolUrl)) {
            centerTitleView.setText(getText(R.string.privacy_protocol));
        } else if (TextUtils.equals(url, HttpPathConstant.userAgreementUrl)) {
            centerTitleView.setText(getText(R.string.user_agreement));
        }

        // Registered before loadUrl so that the first navigations already reach callNative.
        viewBinding.webView.setJSCallInterface(this);
        viewBinding.webView.loadUrl(url);

        ImmersionBar.with(this).titleBar(viewBinding.webView).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Handles URLs the page navigates to. It returns true for jsbridge URLs, so the WebView does
     * not try to load them.
     */
    @Override
    public boolean callNative(WebView webView, String url) {

        try {
            // Decoding undoes percent-escaping so the JSON braces and quotes can be parsed. If
            // decoding throws, the raw URL is used as is.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Timber.tag("WebView").e(e);
        }

        if (url.startsWith("jsbridge://")) {
            try {
                JSONObject urlJSON = new JSONObject(url.substring(url.indexOf("{")));
                handleJSAction(urlJSON);
            } catch (Exception e) {
                Timber.tag("WebView").e(e.getMessage());
            }
            // jsbridge URLs are consumed even when parsing or handling fails.
            return true;
        } else if (url.endsWith("/mc_close") || url.endsWith("mc_exit//")) {
            // Close URLs finish the activity but still return false.
            finish();
        }

        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedError(CharSequence description) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

    }

    @Override
    public void onReceiveTitle(WebView view, String title) {

    }

    private void handleJSAction(JSONObject urlJSON) throws Exception {
        int commandId = urlJSON.optInt("commandId");
        String actionName = urlJSON.optString("actionName");
        JSONObject paramsJSON = urlJSON.optJSONObject("params");

        // Only commandInterface is acted on; other action names are ignored.
        switch (actionName) {
            case "commandInterface":
                commandInterface(commandId, paramsJSON);
                break;
            default:
                break;
        }
    }

    private void commandInterface(int commandId, JSONObject paramsJSON) {
        // A missing params object makes this throw, and callNative catches and logs the exception.
        String operation = paramsJSON.optString("operation");
        Timber.tag("WebView").d("commandInterface operation = %s", operation);
        switch (operation) {
            case "backToApp":
                finish();
                break;
            default:
                break;
        }
    }

}
