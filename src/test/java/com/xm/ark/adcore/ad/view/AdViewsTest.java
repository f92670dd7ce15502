package com.xm.ark.adcore.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.loader.TestLoader;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.gdtcore.GDTSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.TencentNativeAdapter;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    @Test
    public void aNativeAdShownRendersTheFeedStyleIntoItsBannerContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestLoader.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // the network's SDK as its source starts it with an app id (the app's ids are hidden)
        GDTAdSdk.init(app, "1110");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("g7");
        item.setAdType(7);
        List<String> events = new ArrayList<>();
        TencentNativeAdapter loader = new TencentNativeAdapter(app, new GDTSource(), item, new AdListenerAdapter() {
            @Override
            public void onAdShowed() {
                events.add("showed");
            }
        }, params, "pos");

        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        loader.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        ViewGroup feed = (ViewGroup) container.getChildAt(0);
        assertNotNull(feed.findViewById(R.id.advanced_view_container));
        assertEquals(Collections.singletonList("showed"), events);
    }
}
