/*
 * Shows a new-user reward popup built from a ZjtxNewUserDialogBean that arrives in the launching
 * Intent. onCreate binds the views, loadConfig reads the bean from a JSON string or a Serializable
 * extra, and fillViews shows its title and exchange text or closes the screen if no bean arrived.
 * Tapping the close or open image reports an analytics event built from the bean's fields, then
 * finishes the screen with no exit animation. The back key is consumed, so those two images are
 * the only controls here that close it.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener{

    private final static String logTag = StringDecoder.decode("");

    /**
     * Extra keys for the caller that starts this screen; loadConfig checks CONFIG_STRING before
     * CONFIG_JSON_OBJECT.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    /**
     * Stays null when neither extra is present, and fillViews then finishes the screen.
     */
    private ZjtxNewUserDialogBean configBean;

    private ImageView closeView;
    private TextView textView;
    private ImageView openView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);

        // The views are bound before fillViews runs, because it writes into textView.
        closeView = findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        textView = findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        openView = findViewById(R.id.sceneAdSdk_zjtx_new_user_open);
        //初始化数据
        loadConfig();
        //将数据填入到页面中
        fillViews();

        // Listeners are attached even after fillViews has called finish, since finish only
        // schedules the activity's end.
        closeView.setOnClickListener(this);
        openView.setOnClickListener(this);

        for (int mm = 0; mm < 10; mm++) {}
    }

    private void loadConfig() {
        //如果是string的配置, 需用json解析成ZjtxNewUserDialogBean
        Intent intent = getIntent();
        // If both extras are present, the JSON string wins; fastjson fills the bean through its
        // setters, matching them to the JSON keys.
        if (intent.getStringExtra(CONFIG_STRING) != null){
            configBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), ZjtxNewUserDialogBean.class);
        }else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null){
            // The cast throws a ClassCastException if a different Serializable type was stored
            // under this key.
            configBean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        }else {
            // A missing config only shows a long toast here; fillViews then sees a null bean and
            // closes the screen.
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void fillViews() {
        // Without a bean there is nothing to show, so the screen closes before any text is set.
        if(configBean == null){
            finish();
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The title view is looked up here rather than in onCreate because only this method uses
        // it.
        TextView title = findViewById(R.id.sceneadAdSdk_redpack_title);
        title.setText(configBean.getRedpackTitle());

        textView.setText(configBean.getExchange());

        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each of the two images reports its own event name; a click on any other view reports
        // nothing but still closes the screen.
        if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            trackEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            trackEvent(StringDecoder.decode(""));
        }

        finish();
        // Passes the click to the Sensors Data auto-tracking helper, matching the
        // @SensorsDataInstrumented mark on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Builds a flat map of the event name and the bean's reward, coin source and source title,
     * then reports it under one fixed event name. configBean is read without a null check, so this
     * must run only after loadConfig has supplied a bean. The reward is sent as text, so a reward
     * of 50 goes out as "50".
     */
    private void trackEvent(String eventName) {
        HashMap map = new HashMap<>();
        map.put(StringDecoder.decode(""), eventName);
        map.put(StringDecoder.decode(""), String.valueOf(configBean.getReward()));
        map.put(StringDecoder.decode(""), configBean.getCoinFrom());
        map.put(StringDecoder.decode(""), configBean.getFromTitle());
        StatisticsReporter.getInstance(this).reportMap(StringDecoder.decode(""), map);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition(0, 0) right after super.finish removes the exit
        // animation, so the popup disappears at once; every close in this class goes through this
        // override.
        overridePendingTransition(0, 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the popup cannot be dismissed with it; every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.BRAND.equals("") &&  System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        boolean b = super.onKeyDown(keyCode, event);
        if (Build.BRAND.equals("") &&  System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return b;
    }
}
