package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import unnamed.NetResult;
import unnamed.NetCallback;

public class WebViewNetController extends BaseNetController {

    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decrypt("");
    }

    /**
     * 领取任务奖励
     */
    public void fetchAward(NetCallback<NetResult<Award>> listener) {
        post(getTag(), StringDecoder.decrypt(""),
                Award.class, null, listener);
    }
}
