package com.zensaza.toolwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.utils.MmkvUtils;
import com.sun.net.httpserver.HttpServer;

import com.xm.wifi.Screens;
import com.zensaza.toolwidgets.widgets.ScannerRedPacketWidget;
import com.zensaza.toolwidgets.widgets.ScannerWidget;
import com.zensaza.toolwidgets.widgets.TrafficRedPacketWidget;
import com.zensaza.toolwidgets.widgets.WifiLinkWidget;
import com.zensaza.toolwidgets.widgets.WifiWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
     * The scanner red-packet widget asks the server (its address from the server setting, the path hidden) for the
     * user's cash and shows it in yuan to two places; the red-packet row shows for a user who isn't VIP.
     */
    @Test
    public void redPacketWidgetShowsTheCashFromTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = "{\"userCash\":123456}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            Application app = Screens.app();
            MmkvUtils.putString("debug_server_prefix_alt", "http://127.0.0.1:" + server.getAddress().getPort() + "/cash");
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            View widget = widgets.getViewFor(widgets.createWidget(ScannerRedPacketWidget.class, R.layout.layout_widget_scanner_red_packet));
            TextView account = widget.findViewById(R.id.widget_tv_account);

            assertTrue(Screens.idleUntil(() -> "12.35".equals(account.getText().toString()), 5000));
            assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_ll_red_packet).getVisibility());
        } finally {
            server.stop(0);
        }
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
