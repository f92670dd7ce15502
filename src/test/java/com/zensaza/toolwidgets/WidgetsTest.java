package com.zensaza.toolwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;

import com.xm.wifi.Screens;
import com.zensaza.toolwidgets.widgets.ScannerWidget;
import com.zensaza.toolwidgets.widgets.TrafficRedPacketWidget;
import com.zensaza.toolwidgets.widgets.WifiLinkWidget;
import com.zensaza.toolwidgets.widgets.WifiWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import unnamed.UserStateChecker;
import unnamed.WidgetPinner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** Each home-screen widget draws its layout when the launcher asks it to update. */
    @Test
    public void widgetsUpdate() throws Exception {
        Application app = Screens.app();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        for (Class<? extends AppWidgetProvider> widget : List.of(ScannerWidget.class, WifiWidget.class, WifiLinkWidget.class)) {
            assertNotNull(widget.getSimpleName(), widgets.getViewFor(widgets.createWidget(widget, R.layout.layout_widget_scanner)).findViewById(R.id.root));
        }
        int id = widgets.createWidget(TrafficRedPacketWidget.class, R.layout.layout_widget_scanner_red_packet);
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.rl_root));
    }

    /**
     * With the config ready, the pinner asks the launcher to pin a widget, once. The widget kinds are hidden (all
     * empty), so the first kind's branch runs: the traffic red-packet widget is the one pinned.
     */
    @Test
    public void pinnerAsksTheLauncherToPinAWidgetOnce() throws Exception {
        Application app = Screens.app();
        UserStateChecker.setWinningIdea("ready");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        int[] skipped = {0};
        WidgetPinner pinner = new WidgetPinner();

        pinner.tryPinWidget(app, true, () -> {
            skipped[0]++;
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(0, skipped[0]);
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, TrafficRedPacketWidget.class)).length);

        pinner.tryPinWidget(app, true, () -> {
            skipped[0]++;
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(1, skipped[0]);
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, TrafficRedPacketWidget.class)).length);
    }
}
