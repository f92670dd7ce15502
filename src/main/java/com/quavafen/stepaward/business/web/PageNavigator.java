/*
 * Routes through ARouter to one fixed path, passing a URL, an entry source and a toolbar flag as
 * extras; openDefaultPage calls openPage with an empty URL and the toolbar shown.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

public class PageNavigator {

    public static void openDefaultPage() {
        openPage("",true,StringDecoder.decode(""));
    }

    public static void openPage(String url, boolean showToolbar, String enterFrom) {
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), url)
                .withString(StringDecoder.decode(""), enterFrom)
                .withBoolean(StringDecoder.decode(""), showToolbar)
                .navigation();
    }
}
