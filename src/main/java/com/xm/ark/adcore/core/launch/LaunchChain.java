/*
 * Builds one fixed chain of launch handlers when the class is first used and routes each launch
 * request into the head of that chain. The static initializer links the handlers by calling
 * setNextHandler on each one with the next in line, starting from an AdConfigHandler and ending
 * with a FallbackLaunchHandler, so every request enters at the same head and meets the handlers in
 * that order. The chain is static and shared, so every caller in the process goes through the same
 * handler instances. launch only passes the context and JSON string to the head and returns its
 * boolean, so whether a request reaches later handlers depends on the handlers themselves.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.os.Build;

import unnamed.ActivityLaunchHandler;
import unnamed.AdConfigHandler;
import unnamed.AdJumpHandler;
import unnamed.AppLaunchInterceptor;
import unnamed.BrowserLaunchHandler;
import unnamed.ChainLaunchHandler;
import unnamed.DialogActionHandler;
import unnamed.FallbackLaunchHandler;
import unnamed.JsonIntentHandler;
import unnamed.JsonJumpHandler;
import unnamed.JsonLaunchHandler;
import unnamed.LinkLaunchHandler;
import unnamed.NewUserDialogHandler;
import unnamed.PermissionLaunchHandler;
import unnamed.PushLaunchHandler;
import unnamed.ShareLaunchHandler;
import unnamed.SignFuliLauncher;
import unnamed.SignInDialogHandler;
import unnamed.StyledSignInDialogHandler;
import unnamed.WithdrawLaunchHandler;

/**
 * 处理跳转统一入口。
 */

class LaunchChain {

    /**
     * Head of the chain; it is created during class initialization before the static block below
     * runs, so the block can hang the rest of the handlers off it.
     */
    private static ChainLaunchHandler rootHandler = new AdConfigHandler();

    static {
        // Each pair of lines creates a handler and makes it the successor of the one before, so
        // the order of these statements is the order requests meet handlers. Adding or moving a
        // handler means relinking its predecessor, or the handlers after the break become
        // unreachable. The fallback sits at the end and is given no successor here.
        ChainLaunchHandler styledSignInDialogHandler = new StyledSignInDialogHandler();
        rootHandler.setNextHandler(styledSignInDialogHandler);
        ChainLaunchHandler withdrawLaunchHandler = new WithdrawLaunchHandler();
        styledSignInDialogHandler.setNextHandler(withdrawLaunchHandler);
        ChainLaunchHandler adJumpHandler = new AdJumpHandler();
        withdrawLaunchHandler.setNextHandler(adJumpHandler);
        ChainLaunchHandler browserLaunchHandler = new BrowserLaunchHandler();
        adJumpHandler.setNextHandler(browserLaunchHandler);
        ChainLaunchHandler signFuliLauncher = new SignFuliLauncher();
        browserLaunchHandler.setNextHandler(signFuliLauncher);
        ChainLaunchHandler appLaunchInterceptor = new AppLaunchInterceptor();
        signFuliLauncher.setNextHandler(appLaunchInterceptor);
        ChainLaunchHandler shareLaunchHandler = new ShareLaunchHandler();
        appLaunchInterceptor.setNextHandler(shareLaunchHandler);
        ChainLaunchHandler dialogActionHandler = new DialogActionHandler();
        shareLaunchHandler.setNextHandler(dialogActionHandler);
        ChainLaunchHandler jsonLaunchHandler = new JsonLaunchHandler();
        dialogActionHandler.setNextHandler(jsonLaunchHandler);
        ChainLaunchHandler pushLaunchHandler = new PushLaunchHandler();
        jsonLaunchHandler.setNextHandler(pushLaunchHandler);
        ChainLaunchHandler jsonIntentHandler = new JsonIntentHandler();
        pushLaunchHandler.setNextHandler(jsonIntentHandler);
        ChainLaunchHandler jsonJumpHandler = new JsonJumpHandler();
        jsonIntentHandler.setNextHandler(jsonJumpHandler);
        ChainLaunchHandler linkLaunchHandler = new LinkLaunchHandler();
        jsonJumpHandler.setNextHandler(linkLaunchHandler);
        ChainLaunchHandler newUserDialogHandler = new NewUserDialogHandler();
        linkLaunchHandler.setNextHandler(newUserDialogHandler);
        ChainLaunchHandler permissionLaunchHandler = new PermissionLaunchHandler();
        newUserDialogHandler.setNextHandler(permissionLaunchHandler);
        ChainLaunchHandler signInDialogHandler = new SignInDialogHandler();
        permissionLaunchHandler.setNextHandler(signInDialogHandler);
        ChainLaunchHandler activityLaunchHandler = new ActivityLaunchHandler();
        signInDialogHandler.setNextHandler(activityLaunchHandler);
        activityLaunchHandler.setNextHandler(new FallbackLaunchHandler());
    }


    /**
     * Returns whatever the head handler's doLaunch reports for this context and JSON string; the
     * class initializer has already linked the chain by the time this runs.
     */
    public static boolean launch(Context context, String json) {
        boolean handled = rootHandler.doLaunch(context, json);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return handled;
    }

}
