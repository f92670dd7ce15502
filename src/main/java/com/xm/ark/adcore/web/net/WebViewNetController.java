/*
 * Network controller for web-page tasks. fetchAward posts to the award endpoint and passes the
 * response, parsed as Award, to the listener.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import unnamed.Action;
import unnamed.Result;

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
    public void fetchAward(Action<Result<Award>> listener) {
        post(getTag(), StringDecoder.decrypt(""),
                Award.class, null, listener);
    }
}
