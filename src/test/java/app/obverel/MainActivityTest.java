package app.obverel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.getcapacitor.Bridge;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, on a device whose WebView Capacitor accepts. */
    static MainActivity start() {
        // The shadow WebView package has to be set before setup(), because setup() carries the
        // activity through create, start and resume in one call.
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startCreatesTheBridgeWithBothPluginsAndServesTheIndexPage() throws Exception {
        Bridge bridge = start().getBridge();

        assertNotNull(bridge.getPlugin("WidgetUpdater"));
        assertNotNull(bridge.getPlugin("SocialLogin"));
        WebView webView = bridge.getWebView();
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals("https://localhost", shadowWebView.getLastLoadedUrl());

        // Asks the bridge's own WebViewClient for the root URL as a main-frame GET, so the page
        // checked is the one the WebView would be served.
        WebResourceResponse page = shadowWebView.getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://localhost/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        assertEquals(200, page.getStatusCode());
        assertTrue(new String(page.getData().readAllBytes(), UTF_8).contains("<title>Obverel</title>"));

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only entries at Log.ERROR or above with a tag starting with Capacitor fail; tag and
            // message form the failure text so the offending entry is named.
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR || !item.tag.startsWith("Capacitor"));
        }
    }
}
