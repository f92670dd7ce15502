/*
 * Sends requests to the WeChat Open SDK using the app id from SdkBootstrap. One method opens a
 * mini program directly; the other shares a mini program card into a chat once its cover image has
 * loaded. Both return without doing anything when the origin id is empty. Both map isRelease to
 * the SDK's program type: 0 for the release build and 2 for the preview build. Sharing is
 * asynchronous: the image load finishes first, then the message is built and sent on a global work
 * thread.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ImageLoadingCallback;

public class WechatUtils {
    /**
     * wxOriginId is the mini program's original id. A null or empty path leaves req.path unset,
     * and isRelease false selects the preview build instead of the release one.
     */
    public static void launchMiniProgram(Context context, String wxOriginId, String path, boolean isRelease) {
        if (TextUtils.isEmpty(wxOriginId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // A new IWXAPI is created on every call, and sendReq hands the request to the WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkBootstrap.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxOriginId;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // 0：正式版，2：体验版
        req.miniprogramType = isRelease ? 0 : 2;
        api.sendReq(req);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Nothing is shared until the image loader calls onLoadingComplete. No other loader callback
     * is overridden here, so the share depends on the image load finishing.
     */
    public static void shareMiniProgram(final Context context, final String wxOriginId, final String path, String imageUrl, final String title,
                                        boolean isRelease) {
        if (TextUtils.isEmpty(wxOriginId)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        ImageLoader.getInstance().loadImage(imageUrl, ImageOptionUtils.getDefaultOption(), new ImageLoadingCallback() {
            @Override
            public void onLoadingComplete(String imageUri, final View view, final Bitmap loadedImage) {
                // Building and sending run as a task on ThreadUtils' global work thread, not
                // inside the loader callback itself.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    final IWXAPI api = WXAPIFactory.createWXAPI(context, SdkBootstrap.getWxAppId());
                    //初始化一个WXMiniProgramObject
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = StringDecoder.decode("");
                    miniProgramObj.miniprogramType = isRelease ? 0 : 2;
                    miniProgramObj.userName = wxOriginId;     // 小程序原始id
                    miniProgramObj.path = path;            //小程序页面路径
                    //小程序消息
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;                    // 小程序消息title
                    // The card cover is exactly the bitmap the loader delivered for imageUrl.
                    msg.setThumbImage(loadedImage);             // 小程序消息封面图片
                    //调用api接口发送数据到微信
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // WeChat echoes the transaction back in its response, so with an empty value
                    // the replies to different shares cannot be told apart by it.
                    req.transaction = "";
                    req.message = msg;
                    // WXSceneSession sends the card to a chat conversation, not to Moments or
                    // favorites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                    api.sendReq(req);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                });
                if (Math.floorDiv(12, 10)<0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
