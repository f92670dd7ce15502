/*
 * Caches the privacy-agreement text for one agreement type in key-value storage, and only while
 * the device is not yet activated. On a background thread, it parses a JSON array from a bundled
 * asset and compares the caller's type with each entry's categoryIn. The first match is formatted
 * together with its categoryOut and content and written under a fixed key, so the caller returns
 * without waiting for the file read or the parse.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PrivacyTextCache {

    public static void cachePrivacyText(String agreementType) {
        // Once the device is activated, nothing is read or stored, so the cached text can only be
        // written before activation.
        if (DeviceActivateManager.getInstance().isActivated()) {
            return;
        }

        // A null or empty type could never match any entry, so it is rejected before work is
        // scheduled on another thread.
        if (TextUtils.isEmpty(agreementType)) {
            return;
        }

        // Looks up the matching entry in the bundled config and stores its formatted text
        CommonCachedExecutors.runInThread(() ->
        {
            String localJson = ResourceUtils.readAssets2String(StringDecoder.decode(""));
            if (localJson != null) {
                try {
                    // A malformed asset, or a null list that makes the loop throw, ends in the
                    // catch below, so a bad file never kills the worker thread.
                    List<PrivacyConfigBean> privacyConfigBeans = JSON.parseArray(localJson, PrivacyConfigBean.class);
                    for (PrivacyConfigBean bean : privacyConfigBeans) {
                        if (bean != null) {
                            // Only the first entry whose categoryIn equals the type is stored; the
                            // break means later duplicates are ignored.
                            if (agreementType.equals(bean.categoryIn)) {
                                String sBean = String.format(StringDecoder.decode(""), bean.categoryOut, bean.content);
                                MmkvHelper.getMmkv(StringDecoder.decode("")).encode(StringDecoder.decode(""), sBean);
                                break;
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

        });
    }


}
