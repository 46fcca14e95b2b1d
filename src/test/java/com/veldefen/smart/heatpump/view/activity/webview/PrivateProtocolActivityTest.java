/*
 * Tests the screen that shows a legal page in a WebView. open launches it with a url extra and
 * checks that the WebView loaded that url and that the given title text appears. navigate hands a
 * url straight to the installed WebViewClient's shouldOverrideUrlLoading, using a minimal
 * main-frame GET request. bridge builds a jsbridge url carrying a JSON command with one operation.
 * A backToApp operation or a url containing mc_close finishes the page; other operations are
 * consumed, and plain links are left to the WebView.
 */
package com.veldefen.smart.heatpump.view.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.veldefen.smart.heatpump.R;
import com.veldefen.smart.heatpump.TestSupport;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateProtocolActivityTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    private static PrivateProtocolActivity open(String url, int title) {
        PrivateProtocolActivity activity = Robolectric.buildActivity(PrivateProtocolActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(activity.viewBinding.webView).getLastLoadedUrl());
        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText collects the views showing the title string; a non-empty list means
        // the title is on screen.
        activity.getWindow().getDecorView().findViewsWithText(titles, activity.getText(title), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(titles.isEmpty());
        return activity;
    }

    /** True when the app handled the url and the WebView must not load it. */
    private static boolean navigate(PrivateProtocolActivity activity, String url) {
        WebView webView = activity.viewBinding.webView;
        // Calling the client directly means no page is loaded; only the app's decision is
        // returned.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    private static String bridge(String operation) throws Exception {
        // The operation is pasted in unescaped, so it must not contain quotes; "share" gives
        // {"commandId":1,"actionName":"commandInterface","params":{"operation":"share"}}.
        String json = "{\"commandId\":1,\"actionName\":\"commandInterface\",\"params\":{\"operation\":\"" + operation + "\"}}";
        // The JSON is URL-encoded so that its braces and quotes survive as the query of the
        // jsbridge url.
        return "jsbridge://call?" + URLEncoder.encode(json, "utf-8");
    }

    @Test
    public void backToAppClosesThePage() throws Exception {
        PrivateProtocolActivity activity = open(HttpPathConstant.privacyProtocolUrl, R.string.privacy_protocol);
        navigate(activity, bridge("backToApp"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherOperationsAndLinksKeepThePageOpen() throws Exception {
        PrivateProtocolActivity activity = open(HttpPathConstant.userAgreementUrl, R.string.user_agreement);
        // A bridge call other than backToApp is still consumed by the app but leaves the page
        // open.
        assertTrue(navigate(activity, bridge("share")));
        assertFalse(navigate(activity, HttpPathConstant.privacyProtocolUrl));
        // A link ending in a bare % is left to the WebView without closing the page.
        assertFalse(navigate(activity, "https://example.invalid/100%"));
        assertFalse(activity.isFinishing());
        navigate(activity, "https://example.invalid/mc_close");
        // A url containing mc_close finishes the page even though it is an ordinary https link.
        assertTrue(activity.isFinishing());
    }
}
