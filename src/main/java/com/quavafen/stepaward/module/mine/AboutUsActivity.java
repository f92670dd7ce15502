/*
 * Fills the about page with the icon, name and version that AppUtils looks up for this app's own
 * package, and wires two rows to the SDK's agreement and policy pages.
 */
package com.quavafen.stepaward.module.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.R;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;

/**
 * 关于我们：应用的图标、名称与版本，用户协议与隐私政策由 SDK 的入口打开
 */
@Route(path = "/main/AboutusPage")
public class AboutUsActivity extends AppCompatActivity {

    /**
     * The Route path lets ARouter open this activity by that string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Read once and reused for the three AppUtils lookups below.
        String packageName = getPackageName();
        ((ImageView) findViewById(R.id.iv_app_icon)).setImageDrawable(AppUtils.getAppIcon(this, packageName));
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName(this, packageName));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.label_version, AppUtils.getAppVersionName(this, packageName)));
        // Both rows call FunctionEntrance with this activity as the context.
        findViewById(R.id.ll_agreement).setOnClickListener(v -> FunctionEntrance.launchAgreementPage(this));
        findViewById(R.id.ll_privacy).setOnClickListener(v -> FunctionEntrance.launchPolicyPage(this));
    }
}
