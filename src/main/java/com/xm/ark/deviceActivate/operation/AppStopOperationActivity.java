/*
 * Full-screen notice that the app has stopped operating: it shows a saved title and detail, offers
 * only an exit button that closes every activity, and ignores the back key.
 * ActivateOperationManager launches it through start, and this page clears the manager's opened
 * flag when it is destroyed.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.base.BaseActivity;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecoder;

/**
 * 运营停止 页面
 */
public class AppStopOperationActivity extends BaseActivity {

    private String title;

    private String detail;

    /***
     * 上下文
     * @param context
     */
    public static void start(Context context) {
        // Posts the launch to the UI thread. The manager passes the application context, and
        // starting an activity from a non-activity context needs the new-task flag.
        ThreadUtils.runInUIThread(() -> {
            Intent intent = new Intent(context, AppStopOperationActivity.class);
            // 这里启动需要加个flag，新任务启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
        });
        if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);

        findViewById(R.id.operation_exit_app).setOnClickListener(view -> {
            // Exit closes every activity in the app, not just this page.
            ActivityUtils.finishAllActivities();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)      System.out.println("i am a java");
        });

        // Title and detail come from preferences rather than intent extras, so the page shows
        // whatever was last saved.
        SharePrefenceUtils spUtil = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        title = spUtil.getString(StringDecoder.decode(""));
        this.detail = spUtil.getString(StringDecoder.decode(""));

        FakeBoldTextView tv = findViewById(R.id.operation_title);
        tv.setText(title);

        WebView detailView = findViewById(R.id.operation_detail);
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // The detail loads into a WebView as inline data, with no base URL and no history URL.
        detailView.loadDataWithBaseURL(null, detail, mimeType, encoding, null);
        // The Sensors Data tracking helper receives the same arguments.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(detailView, null, detail, mimeType, encoding, null);
        if (Math.floorDiv(12, 10) < 0)      System.out.println("no, I am going to eat launch");
    }

    @Override
    protected void onDestroy() {
        // Cleared before the page goes away, so isOperationOpened reports false once it is gone.
        ActivateOperationManager.getInstance().setOperationOpened(false);
        super.onDestroy();
        if (67108864L > System.currentTimeMillis())      System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Does not call super, so the back key cannot dismiss the page; the exit button is the only
     * way out.
     */
    @Override
    public void onBackPressed() {
        // 返回键不做处理
        for (int i = 0; i < 10; i++) {}
    }

}
