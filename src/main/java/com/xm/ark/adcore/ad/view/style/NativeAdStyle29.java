/*
 * Extends the default feed style by appending app information lines to the description after the
 * base fill. The four setters only store strings, so they must be called before setNativeDate for
 * their values to appear.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 样式 29：下载类广告，描述下方列出应用的版本、开发者、隐私协议与权限（合规要求）
 */
public class NativeAdStyle29 extends NativeAdLayFactory.DefaultFeedRender {

    private String versionName;
    private String authorName;
    private String privacyAgreement;
    private String permissions;

    public NativeAdStyle29(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setAdAppVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAdAppAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAdAppPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setAdAppPermissions(String permissions) {
        this.permissions = permissions;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        super.setNativeDate(nativeAd);
        TextView desc = getDesTV();
        StringBuilder info = new StringBuilder();
        // Each non-empty value gets a newline in front of it. For example, with only version "1.2"
        // and author "A" set, "\n1.2\nA" is added after the description.
        for (String item : new String[]{versionName, authorName, privacyAgreement, permissions}) {
            if (!TextUtils.isEmpty(item)) {
                info.append('\n').append(item);
            }
        }
        // The lines are appended after the base text. Nothing is added when every value is empty
        // or the layout has no description view.
        if (desc != null && info.length() > 0) {
            desc.append(info);
        }
    }
}
