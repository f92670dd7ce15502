/*
 * Shows a full-screen account-logout notice in one of two states, chosen from a boolean stored in
 * shared preferences. onCreate sets the layout and then initView fills the texts. The texts depend
 * on SdkBootstrap's LogoutUiStyle and include a stored timestamp formatted as a date. Exit buttons
 * reset the activation operation and close every activity. The cancel path swaps to a confirm
 * panel, and confirming resets device activation and refetches ad config; the notice closes only
 * if that request succeeds. startLogoutHint is the entry point that can be called from any thread
 * with any Context.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.AdConfigManager;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.operation.ActivateOperationManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.DateFormatUtils;

/**
 * 注销弹框
 */
public class LogoutHintActivity extends BaseActivity {

    /**
     * initView makes either logoutingView or loggedOutView visible; cancelConfirmView becomes
     * visible only through onCancelClick.
     */
    private View logoutingView;
    private View loggedOutView;
    private View cancelConfirmView;

    /**
     * Must run after setContentView because every findViewById here needs the inflated layout. The
     * three panel fields assigned here are later used by the click handlers.
     */
    private void initView() {
        logoutingView = findViewById(R.id.view_logouting);
        loggedOutView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);

        TextView tvLogoutingTitle = findViewById(R.id.tv_logouting_title);
        TextView tvLogoutedTitle = findViewById(R.id.tv_logouted_title);
        // Only the InfoClear style replaces the two titles and the cancel description; other
        // styles keep the layout's own text.
        if (SdkBootstrap.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            tvLogoutingTitle.setText(StringDecoder.decode(""));
            tvLogoutedTitle.setText(StringDecoder.decode(""));

            TextView tvCancelDesc = findViewById(R.id.tv_cancel_desc);
            tvCancelDesc.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(tvCancelDesc);
        }
        // Medium text weight is applied to these titles whatever the style.
        TextViewUtils.setTextMedium(tvLogoutingTitle);
        TextViewUtils.setTextMedium(tvLogoutedTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));

        findViewById(R.id.btn_logouting_exit).setOnClickListener(this::onLogoutingExitClick);
        TextView tvLogoutingCancel = findViewById(R.id.btn_logouting_cancel);
        if (SdkBootstrap.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
            tvLogoutingCancel.setText(StringDecoder.decode(""));
        }
        tvLogoutingCancel.setOnClickListener(this::onCancelClick);
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(this::onCancelCancelClick);
        findViewById(R.id.btn_cancel_ok).setOnClickListener(this::onCancelOkClick);
        findViewById(R.id.btn_logouted_exit).setOnClickListener(this::onLoggedOutExitClick);

        // The boolean defaults to false, so when nothing is stored the logged-out panel is shown.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
        boolean logouting = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);
        long date = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        if (logouting) {
            logoutingView.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringDecoder.decode(""));
            // The stored long is formatted as a date and inserted into the description of
            // whichever panel is shown.
            buffer.append(DateFormatUtils.formatDate(date, StringDecoder.decode("")));
            if (SdkBootstrap.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                buffer.append(StringDecoder.decode(""));
                buffer.append("\n");
                buffer.append(StringDecoder.decode(""));
            } else {
                buffer.append(StringDecoder.decode(""));
                buffer.append("\n");
                buffer.append(StringDecoder.decode(""));
            }
            TextView tvLogoutingDesc = findViewById(R.id.tv_logouting_desc);
            tvLogoutingDesc.setText(buffer);
        } else {
            loggedOutView.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringDecoder.decode(""));
            buffer.append(DateFormatUtils.formatDate(date, StringDecoder.decode("")));
            if (SdkBootstrap.getLogoutUiStyle() == LogoutUiStyle.InfoClear) {
                buffer.append(StringDecoder.decode(""));
            } else {
                buffer.append(StringDecoder.decode(""));
            }
            TextView tvLogoutedDesc = findViewById(R.id.tv_logouted_desc);
            tvLogoutedDesc.setText(buffer);
        }
    }

    /**
     * Logs the click to analytics after exitApp has already run.
     */
    @SensorsDataInstrumented
    private void onLogoutingExitClick(View view) {
        exitApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Marks the activation operation as not open and finishes it with false before closing every
     * activity in the app, this one included.
     */
    private void exitApp() {
        ActivateOperationManager.getInstance().setOperationOpened(false);
        ActivateOperationManager.getInstance().finishOperation(false);
        ActivityUtils.finishAllActivities();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @SensorsDataInstrumented
    private void onLoggedOutExitClick(View view) {
        exitApp();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout;
        // onCancelCancelClick reverses these two calls.
        logoutingView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelCancelClick(View view) {
        logoutingView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelOkClick(View view) {
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Resets device activation state first, then starts an asynchronous config fetch. The method
     * returns at once and the listeners below decide the outcome.
     */
    private void requestLogout() {
        DeviceActivateManager.getInstance().setStateAndRefresh(false, false);
        // 调用接口取消注销
        AdConfigManager.getInstance(this).fetchConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the saved cancel state is cleared and this activity finishes. The
                // operation is then finished with true, unlike the exit path, which passes false.
                ActivateOperationManager.getInstance().saveCancelState(false, false, 0L);
                finish();
                ActivateOperationManager.getInstance().setOperationOpened(false);
                ActivateOperationManager.getInstance().finishOperation(true);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; the activity and the confirm panel stay up so
                // the user can press OK again.
                Toast.makeText(LogoutHintActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 展示账号注销样式
     */
    public static void startLogoutHint(Context context) {
        // Work is posted to the UI thread, so callers may be on any thread. prepareLogout runs
        // first. The optional hook class from the scene params is instantiated by reflection
        // through newInstance. Any failure there, including a null hook, a failed cast or a failed
        // instantiation, is caught and printed, and the activity is still started.
        ThreadUtils.runInUIThread(() -> {
            prepareLogout(context);
            try {
                IBeforeLogoutHint beforeLogoutHint = (IBeforeLogoutHint) SdkBootstrap.getSceneParams().getBeforeLogoutHint().newInstance();
                beforeLogoutHint.run();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // NEW_TASK lets the start succeed when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    public void onBackPressed() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 注销之前准备好的工作
     */
    public static void prepareLogout(Context context) {
        // Turns SDK debug mode on. startLogoutHint calls this before launching the notice, and it
        // is public so it can also be called alone.
        SdkBootstrap.setDebugMode(true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, which looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint_sceneadsdk);

        initView();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
