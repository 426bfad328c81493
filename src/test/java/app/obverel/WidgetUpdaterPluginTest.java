/*
 * Drives the WidgetUpdater plugin through the bridge's JavaScript interface, as a call from the
 * web layer arrives, and reads the reply from the last script the WebView evaluated. The test
 * checks that a call succeeds with no widget placed, and that with two widgets placed one call
 * redraws both from stored data.
 */
package app.obverel;

import static app.obverel.QadhaWidgetProviderTest.shown;
import static app.obverel.QadhaWidgetProviderTest.store;
import static app.obverel.QadhaWidgetProviderTest.widgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.getcapacitor.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterPluginTest {

    /** Posts the web layer's call as its bridge would and returns the script that answers it. */
    static String callUpdateWidget(ShadowWebView webView, String callbackId) {
        MessageHandler androidBridge = (MessageHandler) webView.getJavascriptInterface("androidBridge");
        androidBridge.postMessage("{\"callbackId\":\"" + callbackId + "\",\"pluginId\":\"WidgetUpdater\","
                + "\"methodName\":\"updateWidget\",\"options\":{},\"type\":\"message\"}");
        // The loop idles the main looper until a script naming this callbackId appears or ten
        // seconds pass. On timeout the last script is returned, so the caller's assertion fails
        // showing it.
        long deadline = System.currentTimeMillis() + 10_000;
        String answer = "";
        while (!answer.contains("\"callbackId\":\"" + callbackId + "\"") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = String.valueOf(webView.getLastEvaluatedJavascript());
        }
        return answer;
    }

    @Test
    public void webLayerCallRedrawsEveryPlacedWidgetAndResolves() {
        ShadowWebView webView = shadowOf(MainActivityTest.start().getBridge().getWebView());
        String noneAnswer = callUpdateWidget(webView, "1");
        assertTrue(noneAnswer, noneAnswer.startsWith("window.Capacitor.fromNative(") && noneAnswer.contains("\"success\":true"));

        int[] placed = widgets().createWidgets(QadhaWidgetProvider.class, R.layout.widget_layout, 2);
        // The data is stored only after the widgets are placed, so both matching WEEK_SHOWN later
        // comes from the redraw the call triggers.
        store(QadhaWidgetProviderTest.WEEK);
        String answer = callUpdateWidget(webView, "2");
        assertTrue(answer, answer.contains("\"success\":true"));
        for (int widgetId : placed) {
            assertEquals(QadhaWidgetProviderTest.WEEK_SHOWN, shown(widgetId));
        }
    }
}
