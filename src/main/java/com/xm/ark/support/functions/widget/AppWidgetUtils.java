/*
 * Asks the launcher to pin a widget of a given provider class to the home screen; the one-argument
 * overload uses NewAppWidget. On Android 8.0 or later, with a launcher that supports pin requests,
 * it sends the request with a broadcast PendingIntent to the provider as the success callback. In
 * all other cases nothing is requested.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUtils {

    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void addAppWidgetShortCuts(Context context, Class clazz) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26, so older
        // devices skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 请求创建桌面小部件
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

            final ComponentName componentName = new ComponentName(context, clazz);

            // The extras are empty, so no options are sent with the pin request.
            final Bundle extras = new Bundle();

            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                // An explicit intent to the provider class with no action. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and FLAG_IMMUTABLE is
                // required when targeting Android 12 or later.
                Intent nullIntent = new Intent(context, clazz);
                // The tracking hooks receive the same arguments as the real getBroadcast call, one
                // before it and one after it.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The user still has to confirm in the launcher, and successCallback is broadcast
                // only after the widget is actually placed.
                appWidgetManager.requestPinAppWidget(componentName, extras, successCallback);
            } else {
                StringDecoder.decode("");
            }
        }
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis()<Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
