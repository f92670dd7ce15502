/*
 * Shows a statement text as a full-width strip at the top of the screen, without taking touches
 * from what lies beneath it. The text comes from an intent extra. The activity listens on EventBus
 * from onCreate until onDestroy and finishes when PermissionStatementEvent arrives, which
 * PermissionStatementScheduler.cancelPending posts. It also finishes when a touch outside its
 * window is reported.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.EventBusUtil;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 权限申请说明弹框
 */
public class PermissionStatementActivity extends Activity {

    /**
     * Key of the extra that carries the statement text. It is read once in onCreate.
     */
    public static final String TEXT_EXTRA_KEY = StringDecoder.decode("");
    private static final String DEFAULT_KEY = StringDecoder.decode("");

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_OUTSIDE is requested through FLAG_WATCH_OUTSIDE_TOUCH in onCreate, so a touch
        // elsewhere closes the strip. The event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        boolean isHandled = super.dispatchTouchEvent(ev);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isHandled;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // NOT_TOUCHABLE lets touches pass to the windows beneath, and NOT_TOUCH_MODAL sends
        // touches outside this window to the windows behind it. WATCH_OUTSIDE_TOUCH asks for
        // ACTION_OUTSIDE notices.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Top-centred, full width and as tall as its content, so it sits as a banner above
        // whatever shows below.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.sceneadsdk_permission_statement);
        Intent intent = getIntent();
        String text = intent.getStringExtra(TEXT_EXTRA_KEY);
        // A null or empty extra keeps the layout's default text.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) findViewById(R.id.text);
            textView.setText(text);
        }
        // Paired with the unregister call in onDestroy, so a destroyed activity stops receiving
        // close events.
        EventBusUtil.register(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * MAIN thread mode makes finish run on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionStatementEvent event) {
        finish();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to Sensors Data push tracking. The shown text is not updated
        // from it.
        PushAutoTrackHelper.onNewIntent(this, intent);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Marker event with no fields. Posting it closes any statement activity that is registered.
     */
    public static class PermissionStatementEvent extends BaseEvent {

    }
}
