package com.xm.ark.adcore.base.views.base;

/**
 * 广告模块页面的基类，同 {@link com.xm.ark.base.BaseActivity}
 */
public class BaseActivity extends com.xm.ark.base.BaseActivity {
}
