/*
 * onCreate hands the work to SignActivityAction; performAction posts the sign request, turns a
 * successful response plus an intent extra into JSON for SdkBootstrap.openLaunchPage, and finishes
 * the activity after either outcome.
 */
package com.quavafen.stepaward.module.sign;

import android.app.Activity;
import android.os.Bundle;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.xm.ark.adcore.core.SdkBootstrap;

/**
 * 签到页：签到后把签到奖励交给 SDK 的签到弹窗页展示，然后关闭
 */
public class SignActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SignActivityAction(this).invoke();
    }

    public void performAction() {
        // Uses HttpClient.post, unlike the newRequest calls of the other request classes.
        HttpClient.post(NetworkParams.resolveUrl(StringDecoder.decode(""))).enqueue(new IResponse<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                // SignActivity.this is needed because this inside the anonymous callback is the
                // callback.
                String json = SignDialogJsonBuilder.buildSignDialogJson(data, getIntent().getStringExtra(StringDecoder.decode("")));
                // A null JSON skips the launch page but still finishes below.
                if (json != null) {
                    SdkBootstrap.openLaunchPage(SignActivity.this, json);
                }
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the activity closes without showing anything.
                finish();
            }
        });
    }
}
