package com.xm.ark.adcore.web;

/**
 * 样式 1 的网页：与通用网页相同的容器，在清单中以透明主题声明
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
