/*
 * Renders the home-screen activity widget from a JSON snapshot stored in the app's private
 * preferences under widget_activity_data. Both the system's onUpdate and the WidgetUpdater plugin
 * go through the static updateWidget. It parses the streak and up to seven days, then sets the
 * streak text, day labels, shaded cells, weekly total and a tap action that opens MainActivity.
 */
package app.obverel;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONObject;

public class QadhaWidgetProvider extends AppWidgetProvider {

    /**
     * Index i here, in DAY_LABEL_IDS and in the parsed days all refer to the same day; the loops
     * assume seven entries in each.
     */
    private static final int[] CELL_IDS = {
        R.id.cell_day_0, R.id.cell_day_1, R.id.cell_day_2,
        R.id.cell_day_3, R.id.cell_day_4, R.id.cell_day_5, R.id.cell_day_6
    };

    private static final int[] DAY_LABEL_IDS = {
        R.id.day_label_0, R.id.day_label_1, R.id.day_label_2,
        R.id.day_label_3, R.id.day_label_4, R.id.day_label_5, R.id.day_label_6
    };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        SharedPreferences prefs = context.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        String widgetData = prefs.getString("widget_activity_data", null);

        // Defaults shown when nothing is stored or parsing fails: a zero streak, empty cells,
        // blank labels and a weekly total of 0.
        int streak = 0;
        int[] counts = new int[7];
        String[] labels = new String[7];
        for (int i = 0; i < 7; i++) labels[i] = "";
        int weeklyTotal = 0;

        if (widgetData != null) {
            // Errors are swallowed, so values read before a failure stay; if the third day isn't
            // an object, the streak and the first two days still show.
            try {
                JSONObject json = new JSONObject(widgetData);
                streak = json.optInt("streak", 0);

                JSONArray days = json.optJSONArray("days");
                if (days != null) {
                    // Days past the seventh are ignored, and a shorter array leaves the later
                    // slots at their defaults.
                    for (int i = 0; i < Math.min(days.length(), 7); i++) {
                        JSONObject day = days.getJSONObject(i);
                        counts[i] = day.optInt("count", 0);
                        labels[i] = day.optString("label", "");
                        weeklyTotal += counts[i];
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Streak count
        views.setTextViewText(R.id.streak_count, String.valueOf(streak));
        views.setTextViewText(R.id.streak_label, "day streak");

        // Day labels
        for (int i = 0; i < 7; i++) {
            views.setTextViewText(DAY_LABEL_IDS[i], labels[i]);
        }

        // Activity cells, shaded by the day's count
        for (int i = 0; i < 7; i++) {
            int drawableId;
            int c = counts[i];
            // Example: a count of 4 fails c <= 2 but meets c <= 5, so it gets the medium cell; 10
            // or more gets max, and negative counts land in low.
            if (c == 0) drawableId = R.drawable.widget_cell_empty;
            else if (c <= 2) drawableId = R.drawable.widget_cell_low;
            else if (c <= 5) drawableId = R.drawable.widget_cell_medium;
            else if (c <= 9) drawableId = R.drawable.widget_cell_high;
            else drawableId = R.drawable.widget_cell_max;
            views.setImageViewResource(CELL_IDS[i], drawableId);
        }

        views.setTextViewText(R.id.weekly_total_count, String.valueOf(weeklyTotal));

        // Tap to open app
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every widget shares one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
