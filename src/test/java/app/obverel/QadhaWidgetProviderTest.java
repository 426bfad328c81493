/*
 * Checks how the widget provider renders JSON kept under widget_activity_data in the
 * CapacitorStorage preferences. store() writes the JSON and placing a widget through the shadow
 * AppWidgetManager renders it. shown() flattens the views into one line of streak, seven labelled
 * cells and weekly total. The tests cover redraw on an update broadcast, the tap that opens
 * MainActivity, count bands, bad entries, unparseable text and absent data.
 */
package app.obverel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class QadhaWidgetProviderTest {

    /**
     * Eight days are given but only seven are drawn and summed: 0+1+3+6+10+2+9 = 31, so the eighth
     * count of 50 never reaches the total. By WEEK_SHOWN, 0 is empty, 1 and 2 are low, 3 is
     * medium, 6 and 9 are high, and 10 is max.
     */
    static final String WEEK = "{\"streak\":5,\"days\":[{\"count\":0,\"label\":\"Sa\"},{\"count\":1,\"label\":\"Su\"},"
            + "{\"count\":3,\"label\":\"Mo\"},{\"count\":6,\"label\":\"Tu\"},{\"count\":10,\"label\":\"We\"},"
            + "{\"count\":2,\"label\":\"Th\"},{\"count\":9,\"label\":\"Fr\"},{\"count\":50,\"label\":\"X\"}]}";
    static final String WEEK_SHOWN = "5 day streak | Sa:empty Su:low Mo:medium Tu:high We:max Th:low Fr:high | 31";
    static final String EMPTY = "0 day streak | :empty :empty :empty :empty :empty :empty :empty | 0";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(context()));
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
    }

    static void store(String json) {
        // commit() writes synchronously, so the value is in place before the next render reads it.
        prefs().edit().putString("widget_activity_data", json).commit();
    }

    /** What a placed widget shows: "streak label | day:cell ... | weekly total". */
    static String shown(int widgetId) {
        View widget = widgets().getViewFor(widgetId);
        StringBuilder shown = new StringBuilder(text(widget, "streak_count") + " " + text(widget, "streak_label") + " |");
        for (int i = 0; i < 7; i++) {
            ImageView cell = widget.findViewById(id("cell_day_" + i));
            // The shadow drawable keeps the resource id it came from; that entry name minus the
            // widget_cell_ prefix is the band name.
            String drawable = context().getResources().getResourceEntryName(shadowOf(cell.getDrawable()).getCreatedFromResId());
            shown.append(' ').append(text(widget, "day_label_" + i)).append(':').append(drawable.replace("widget_cell_", ""));
        }
        return shown.append(" | ").append(text(widget, "weekly_total_count")).toString();
    }

    static String text(View widget, String name) {
        return ((TextView) widget.findViewById(id(name))).getText().toString();
    }

    static int id(String name) {
        return context().getResources().getIdentifier(name, "id", context().getPackageName());
    }

    @Test
    public void placedWidgetShowsTheStoredWeekRedrawsOnUpdateAndOpensTheApp() {
        store(WEEK);
        int widgetId = widgets().createWidget(QadhaWidgetProvider.class, R.layout.widget_layout);
        assertEquals(WEEK_SHOWN, shown(widgetId));

        store("{\"streak\":1,\"days\":[{\"count\":4,\"label\":\"Mo\"}]}");
        // The update broadcast is delivered through the main looper, so idle() must run before the
        // widget is read again.
        context().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context().getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        shadowOf(Looper.getMainLooper()).idle();
        // One day of count 4 bands as medium; the six absent days draw as empty cells with blank
        // labels, and the total is 4.
        assertEquals("1 day streak | Mo:medium :empty :empty :empty :empty :empty :empty | 4", shown(widgetId));

        // Tapping the widget's root view fires its click intent, which Robolectric records as the
        // next started activity.
        widgets().getViewFor(widgetId).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void countBandsBadEntriesAndMissingData() {
        // 5 is the top of medium and a negative count is low; the entry 7 is no object, so reading
        // stops there and keeps the days before it.
        store("{\"streak\":2,\"days\":[{\"count\":5,\"label\":\"A\"},{\"count\":-1,\"label\":\"B\"},{\"count\":3},7,{\"count\":9}]}");
        // The total 5 + (-1) + 3 = 7 shows a negative count is still summed though banded low; the
        // day with no label shows a blank one.
        assertEquals("2 day streak | A:medium B:low :medium :empty :empty :empty :empty | 7",
                shown(widgets().createWidget(QadhaWidgetProvider.class, R.layout.widget_layout)));

        // Unparseable text here and a cleared preference file below both render a zero streak,
        // seven empty cells and a zero total.
        store("not json");
        assertEquals(EMPTY, shown(widgets().createWidget(QadhaWidgetProvider.class, R.layout.widget_layout)));

        prefs().edit().clear().commit();
        assertEquals(EMPTY, shown(widgets().createWidget(QadhaWidgetProvider.class, R.layout.widget_layout)));
    }
}
