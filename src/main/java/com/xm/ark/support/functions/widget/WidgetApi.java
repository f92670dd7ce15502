/*
 * Public entry point that prepares widget configuration and decides whether to show a guide dialog
 * asking the user to add the widget. prepare must run first. It registers the view generator, then
 * either marks preparation done or fetches configuration over the network and stores it in
 * WidgetSpUtil. prepareState tracks progress, and a guide request made while the fetch is in
 * flight is kept in pendingAction and replayed on the UI thread once the response arrives.
 * showGuideDialogIfNeeded then checks the stored flags before showing the dialog or calling
 * onSkipShow.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsReporter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 桌面小部件功能，桌面widget插件化相关入口Api
 *
 */
public class WidgetApi {

    /**
     * -1 before prepare is called, 0 set at the start of prepare, 1 while the network request is
     * pending, 2 once the dialog check may run.
     */
    private static int prepareState = -1;
    /**
     * A single slot: a second request made before the response arrives replaces the first, so only
     * the latest one is replayed.
     */
    private static Runnable pendingAction;

    /**
     * 如果符合要求，则弹出引导View，该功能只支持 api >= 26以上的android版本使用。如果版本低于26，则直接回调onSkipShow
     *
     * 注： 此方法在 WidgetApi#prepare 方法完成后调用才生效
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, CheckCallback callback) {
        // Same as the four-argument overload with a null builder.
        checkAndShowGuideConfirmDialog(context, fragmentManager, callback, null);
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Shows the dialog only when the widget is not on the desk, the prompt is enabled, the checked
     * flag is off and it has not been shown today. Otherwise it logs the first failing condition
     * in that order and calls onSkipShow. Example: widget already added and prompt disabled makes
     * only the first skip branch run.
     */
    private static void showGuideDialogIfNeeded(Context context, FragmentManager fragmentManager, CheckCallback callback, @Nullable WidgetGuideDialog.Builder builder) {
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        boolean isAddWidgetOnDesk = spUtil.isFlagSet();
        boolean isEnabled = spUtil.isPromptEnabled();
        boolean isChecked = spUtil.isCheckedStored();
        boolean isShownToday = spUtil.isShownToday();

        if (!isAddWidgetOnDesk && isEnabled && !isChecked && !isShownToday) {
            WidgetGuideDialog.show(fragmentManager, builder, callback);

            StatisticsReporter.getInstance(context).reportPair(StringDecoder.decode(""), StringDecoder.decode(""));
            // Recording after showing makes a second call on the same day fall through to the
            // shown-today skip branch.
            spUtil.recordShownToday();
        } else if (isAddWidgetOnDesk) {
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (!isEnabled) {
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (isChecked) {
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (isShownToday) {
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 准备桌面插件上报相关数据，功能可用性等相关数据
     */
    public static void prepare(Context context, IWidgetViewGenerator generator) {
        // Set before anything else, so a dialog request arriving before the fetch starts is queued
        // rather than rejected.
        prepareState = 0;
        // The generator is registered whatever the API level or fetch outcome.
        setWidgetViewGenerator(generator);
        if (Build.VERSION.SDK_INT < 26) {
            Logger.logDetail(NewAppWidget.TAG, StringDecoder.decode(""));
            prepareState = 2;
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        // When the day is not yet recorded, a fetch runs; a successful response calls
        // recordSignedToday, while a failed one records nothing.
        if (!spUtil.isRecordedToday()) {
            prepareState = 1;
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetNetController controller = new WidgetNetController(context);
            // Both the success and the error callback go to handleConfigResponse, so either way
            // preparation finishes.
            controller.requestData(object -> {
                handleConfigResponse(context, true, object, null);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }, e -> {
                handleConfigResponse(context, false, null, e);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        } else {
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode(""));
            prepareState = 2;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * On success it records the day and stores two booleans from the response; optBoolean yields
     * false for a missing key, so an incomplete response turns both flags off. On failure the
     * error is only printed. Both paths set the state to 2 and replay any pending request.
     */
    private static void handleConfigResponse(Context context, boolean success, JSONObject response, VolleyError error) {
        if (success) {
            WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
            spUtil.recordSignedToday();
            Logger.logEvent(NewAppWidget.TAG, StringDecoder.decode("") + response);
            boolean widgetAvailable = response.optBoolean(StringDecoder.decode(""));
            boolean promptEnabled = response.optBoolean(StringDecoder.decode(""));
            spUtil.setFlag(widgetAvailable);
            spUtil.setCheckedFlag(promptEnabled);
        } else {
            error.printStackTrace();
        }
        prepareState = 2;
        if (pendingAction != null) {
            // The replay is posted to the UI thread because showing a dialog through a
            // FragmentManager needs the main thread; the slot is cleared only after the action has
            // run.
            ThreadUtils.runInUIThread(() -> {
                pendingAction.run();
                pendingAction = null;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 无数据View的点击事件可以跳转的模块Activity类
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> clickTarget) {
        // A null target is ignored, so any previously set target stays in effect.
        if (clickTarget != null) {
            EmptyWidget.setTargetAndRefresh(context, clickTarget);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 注册widget View的回调
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator generator) {
        // A null generator leaves any earlier listener registered. Otherwise the generator is
        // wrapped so each provider callback is delegated to it, and it is also handed to
        // EmptyWidget.
        if (generator != null) {
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    RemoteViews viewMain = generator.generateWidgetView(context);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return viewMain;
                }

                @Override
                public void onEnable(Context context, int type) {
                    generator.onEnable(context, type);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onDisable(Context context, int type) {
                    generator.onDisable(context, type);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onReceive(Context context, Intent intent, int type) {
                    generator.onReceive(context, intent, type);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int type) {
                    generator.onUpdate(context, appWidgetManager, appWidgetIds, type);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            EmptyWidget.setWidgetCallback(generator);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 弹出引导View，该功能只支持 api >= 26以上的android版本使用。如果版本低于26，则直接回调onSkipShow
     *
     * 注： 此方法在 WidgetApi#prepare 方法完成后调用才生效
     * @param builder {@link WidgetGuideDialog.Builder}
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager fragmentManager, CheckCallback callback, @Nullable WidgetGuideDialog.Builder builder) {
        // Below API 26 the check skips before prepareState is consulted, so it does not throw
        // there even without prepare.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.logDetail(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        switch (prepareState) {
            // Calling the check before prepare is treated as a usage error and throws.
            case -1:
                IllegalStateException e = new IllegalStateException(StringDecoder.decode(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                throw e;
            case 2:
                showGuideDialogIfNeeded(context, fragmentManager, callback, builder);
                break;
            // States 0 and 1 mean preparation is still running, so the check is deferred until
            // handleConfigResponse replays it.
            default:
                pendingAction = () -> {
                    showGuideDialogIfNeeded(context, fragmentManager, callback, builder);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                };
                break;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Extends OnDismissListener so the same callback can also be told when the dialog is
     * dismissed.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener{

        /**
         * 遇到弹窗显示的限制规则无法显示时回调此方法，不一定在UI线程中调用
         */
        void onSkipShow();
    }
}
