/*
 * Exposes a WidgetUpdater plugin call that redraws every placed instance of the activity widget
 * from the current stored data, using the same rendering path as scheduled updates.
 */
package app.obverel;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "WidgetUpdater")
public class WidgetUpdaterPlugin extends Plugin {

    @PluginMethod
    public void updateWidget(PluginCall call) {
        Context context = getContext();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, QadhaWidgetProvider.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);

        for (int id : widgetIds) {
            QadhaWidgetProvider.updateWidget(context, widgetManager, id);
        }
        // Resolves with no result, also when no widgets are placed and the loop does nothing.
        call.resolve();
    }
}
