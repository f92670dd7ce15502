/*
 * Handles a launch request given as a JSON string: when its type field equals a decoded value, it
 * opens the CommonWebActivity route through ARouter with the url from a nested parameter object.
 */
package com.obraren.tool.web;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.ChainLaunchHandler;

/**
 * 应用接管的网页跳转：用应用自己的网页页面打开
 */
public class WebLaunchHandler extends ChainLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String uri) {
        try {
            // A uri that is not JSON throws here and ends in the catch, so the method returns
            // false.
            JSONObject jsonObject = new JSONObject(uri);
            String type = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(StringDecoder.decode(""));
                // A missing parameter object gives a null url, handled like an empty one.
                String url = param != null ? param.optString(StringDecoder.decode("")) : null;
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/common/CommonWebActivity")
                            .withString(StringDecoder.decode(""), url)
                            .navigation(context);
                }
                // True once the type matches, even when the url is missing and no page opens.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
