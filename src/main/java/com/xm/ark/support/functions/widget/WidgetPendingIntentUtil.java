/*
 * Builds the PendingIntents that widget taps fire: one opens a named activity in this app, the
 * other opens the app's launch activity. The widget type picks the request code, and both methods
 * create the intent with the same flags. Both also pass the same arguments to the SensorsData push
 * helper just before and just after creation.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {

    /**
     * Source retention means the annotation only documents and checks arguments at compile time;
     * the two constants are the accepted values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringDecoder.decode("");
        String type1X1 = StringDecoder.decode("");
    }

    private static int getRequestCode(@IntentType String type) {
        // equals is called on the decoded constant, so a null type does not throw and maps to 3.
        // The matching type maps to 2 and every other value to 3. Different request codes keep the
        // two types' PendingIntents apart, because the system treats intents with the same request
        // code and same intent as one PendingIntent.
        return StringDecoder.decode("").equals(type) ? 2 : 3;
    }

    static PendingIntent createActivityPendingIntent(final Context context,@IntentType final String type, final String specificClassName) {
        //设定启动的页面
        final Intent intent = new Intent();
        // The class name is resolved inside the given context's package.
        final ComponentName componentName = new ComponentName(context, specificClassName);
        intent.setComponent(componentName);
        // NEW_TASK is needed because the activity is started from a PendingIntent, outside any
        // existing activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final int requestCode = getRequestCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        // FLAG_IMMUTABLE sets the mutability that newer Android versions require to be stated.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    static PendingIntent createLaunchPendingIntent(Context context, @IntentType final String type) {
        // Precondition: the app must declare a launcher activity, because the returned intent is
        // used directly.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags replaces any flags already on the launch intent, leaving NEW_TASK only.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(StringDecoder.decode(""));
        final int requestCode = getRequestCode(type);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

}
