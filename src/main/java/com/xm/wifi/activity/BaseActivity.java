/*
 * Base activity that sets up ARouter injection and system bars on creation and scales resources
 * according to needAdaptDensity. It lets an AbstractFragment held in currentFragment intercept
 * back presses, and dismisses dialog on destroy. Subclasses adjust it by overriding the hook
 * methods.
 */
package com.xm.wifi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.tool.statistics.internal.crashreport.MemoryUtil;
import com.obraren.tool.utils.SystemBarUtils;

import unnamed.FontScaleHelper;

public abstract class BaseActivity extends AppCompatActivity {
    protected Fragment currentFragment;
    protected Dialog dialog;

    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    public Resources getResources() {
        if (needAdaptDensity()) {
            return FontScaleHelper.getInstance().applyTargetScale(super.getResources());
        } else {
            //根据Activity的要求来，改变Resources
            return FontScaleHelper.getInstance().useDefaultScale(super.getResources());
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first say: if its onBackPressed returns true the press is
        // consumed, otherwise the default back handling runs.
        if (currentFragment != null && currentFragment instanceof AbstractFragment) {
            boolean consume = ((AbstractFragment) currentFragment).onBackPressed();
            if (consume) {
                return;
            }
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // preInit runs before super.onCreate, so subclasses can act before the framework's
        // creation work; injection and system bar setup come after it.
        preInit();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // The flag is inverted, so isNeedTranslateBar returning true passes false.
        SystemBarUtils.apply(this, !isNeedTranslateBar());
    }

    protected void preInit() {
    }

    /**
     * 具体某个界面是否需要根据要求选择是否更改框架的缩放比例
     */
    protected boolean needAdaptDensity() {
        return true;
    }

    @Override
    protected void onDestroy() {
        MemoryUtil.releaseActivity(this);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and re-injecting refreshes
        // ARouter-injected fields from its extras.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }


}
