/*
 * Builds and registers a broadcast receiver for two actions with a given data scheme, and forwards
 * an id taken from each broadcast's data string to one of two callback methods. The receiver is
 * returned whether or not it was registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class ReceiverRegistrar {
    public static BroadcastReceiver registerReceiver(@Nullable final Context context,
                                                     @Nullable final ActionCallback callback) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String uriString = intent.getDataString();
                // Falls back to the whole data string when it does not split into two parts
                String bizId = uriString;
                if (uriString != null && !uriString.isEmpty()) {
                    // String.split takes a regular expression. The second piece is used only when
                    // the data splits into exactly two parts. For "a<sep>b" the id is "b", and for
                    // "a<sep>b<sep>c" it stays the whole string.
                    String[] split = uriString.split(StringDecoder.decode(""));
                    if (split != null && split.length == 2) {
                        bizId = split[1];
                    }
                }
                // Action names are compared with the intent's action. Other actions, or a null
                // action, call nothing.
                if (StringDecoder.decode("").equals(intent.getAction())) {
                    if (callback != null) {
                        callback.onFirstAction(bizId);
                    }
                } else if (StringDecoder.decode("").equals(intent.getAction())) {
                    if (callback != null) {
                        callback.onSecondAction(bizId);
                    }
                }

                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // 1.实例化BroadcastReceiver子类 & IntentFilter
        // 2.设置接收广播的类型
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        // Adding a data scheme means only broadcasts whose data uses that scheme match this
        // filter.
        intentFilter.addDataScheme(StringDecoder.decode(""));
        // 3.动态注册：调用Context的registerReceiver（）方法
        if (context != null) {
            // With a null context nothing is registered, yet the receiver is still returned.
            context.registerReceiver(broadcastReceiver, intentFilter);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        // Returned so the caller can unregister it later.
        return broadcastReceiver;
    }

    /**
     * Receives the id parsed from the broadcast data, one method for each of the two registered
     * actions.
     */
    public interface ActionCallback {
        void onFirstAction(String adId);

        void onSecondAction(String adId);

    }
}
