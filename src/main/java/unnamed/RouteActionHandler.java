/*
 * Turns a JSON command into an app-side effect. dispatchAction reads an action string and an
 * optional data object from the command, compares the action against a series of decoded
 * constants, and runs the first branch that matches. Branches open screens through ARouter, post
 * EventBus events, set flags in holders and services, forward analytics payloads, keep a counter
 * in MmkvUtils, or answer back through SdkBootstrap.publishEvent. openRoute is a helper used by
 * one branch. Exceptions thrown while handling a command are caught inside dispatchAction and
 * logged under logTag rather than passed to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.ActionEvent;
import com.quavafen.stepaward.business.event.AutoEvent;
import com.quavafen.stepaward.business.event.IndexEvent;
import com.quavafen.stepaward.business.event.RefreshEvent;
import com.quavafen.stepaward.business.event.StateEvent;
import com.quavafen.stepaward.business.event.TypeEvent;
import com.quavafen.stepaward.business.event.UpdateEvent;
import com.quavafen.stepaward.business.event.ValueEvent;
import com.quavafen.stepaward.business.utils.UserSettingsHolder;
import com.quavafen.stepaward.business.web.PageNavigator;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.MmkvUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no state of its own; any state it changes lives in
 * the holders, stores and services it calls.
 */
public class RouteActionHandler {

    /**
     * Tag passed to LogUtils when a command fails and when the counter branches log their values.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Branches are tested in order and the first match wins. Each branch of the first if-chain
     * returns, so the second chain further down is consulted only when no condition of the first
     * chain held. Nothing is returned to the caller; answers go out through
     * SdkBootstrap.publishEvent or EventBus. A null params throws on the first read, and that
     * exception is caught and logged like any other failure.
     */
    public static void dispatchAction(Context context, JSONObject params) {
        try {
            // optString yields an empty string when the key is absent, so a command without an
            // action is handled the same as one with an empty action.
            String action = params.optString(StringDecoder.decode(""));

            // With an empty action there is nothing to dispatch, so the method returns before the
            // data object is read.
            if (TextUtils.isEmpty(action)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

            // optJSONObject returns null when the key is missing or is not an object. Many
            // branches call methods on data without checking it; the exception that follows
            // reaches the catch at the end and is logged.
            JSONObject data = params.optJSONObject(StringDecoder.decode(""));

            if (action.equals(StringDecoder.decode(""))) {
                // A missing route value becomes "" here, and openRoute checks for empty again
                // before building its route.
                openRoute(context, data.optString(StringDecoder.decode(""), ""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Opens a route with no extras; data is not read.
                ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // optInt gives 0 when the key is absent, so the event then carries 0.
                EventBus.getDefault().post(new IndexEvent(data.optInt(StringDecoder.decode(""))));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode("")) && data != null) {
                // This branch is reached only when data is present, because the null check is part
                // of its condition. Without data the comparison moves on to the later branches
                // instead.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), data.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""), data.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""), data.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""), data.optInt(StringDecoder.decode("")))
                        .withBoolean(StringDecoder.decode(""), data.optBoolean(StringDecoder.decode("")))
                        .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode("")))
                        .navigation();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // When their keys are absent, the page defaults to Integer.MAX_VALUE and subKey to
                // null rather than "". Both are forwarded as they are.
                int page = data.optInt(StringDecoder.decode(""), Integer.MAX_VALUE);
                String subKey = data.optString(StringDecoder.decode(""), null);
                ARouter.getInstance()
                        .build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), page)
                        .withString(StringDecoder.decode(""), subKey)
                        .navigation();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Sets the flag unconditionally; data is not read.
                SettingsFlagsHolder.setFlag(true);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode("")) && data != null) {
                // This branch also requires data, because of the null check in its condition.
                // optBoolean returns false when the key is missing.
                boolean duiba = data.optBoolean(StringDecoder.decode(""));
                AutoEvent auto = new AutoEvent();
                // The event's flag is the negation of the boolean read, so a missing key (false)
                // posts an AutoEvent with auto set to true.
                auto.setAuto(!duiba);
                EventBus.getDefault().post(auto);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // optBoolean defaults to true here, so a refresh happens unless data sets the flag
                // to false. signState is cleared in both cases, but if data is null the call
                // throws first and signState is left unchanged.
                if (data.optBoolean(StringDecoder.decode(""), true)) {
                    UserSettingsHolder.refresh();
                }
                UserSettingsHolder.signState = false;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                ActionEvent event = new ActionEvent();
                // The posted ActionEvent carries the action string itself together with the data
                // object, which may be null.
                event.setAction(action);
                event.setData(data);
                EventBus.getDefault().post(event);
                for (int i = 0; i < 10; i++) {
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing string value is passed as "".
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), ""))
                        .navigation();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Missing ints default to -1 and missing strings to "", so the target screen
                // receives these values rather than absent extras.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), data.optInt(StringDecoder.decode(""), -1))
                        .withInt(StringDecoder.decode(""), data.optInt(StringDecoder.decode(""), -1))
                        .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), ""))
                        .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), ""))
                        .navigation();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing string value is passed as "".
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), ""))
                        .navigation();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing id defaults to 0L.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withLong(StringDecoder.decode(""), data.optLong(StringDecoder.decode(""), 0L))
                        .navigation();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing string value is passed as "".
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode(""), ""))
                        .navigation();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Only a positive type posts a TypeEvent. Zero, which is also the default when the
                // key is absent, posts nothing, and so do negative values.
                int type = data.optInt(StringDecoder.decode(""), 0);
                if (type > 0) {
                    TypeEvent event = new TypeEvent();
                    event.setType(type);
                    EventBus.getDefault().post(event);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Posts a ValueEvent with the fixed value 1, whatever data holds.
                EventBus.getDefault().post(new ValueEvent(1));
                for (int i = 0; i < 10; i++) {
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // An empty or missing event name skips reporting entirely.
                String eventName = data.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(eventName)) {
                    String eventObject = data.optString(StringDecoder.decode(""));
                    // The payload is a JSON string inside data and is parsed here. If its key is
                    // missing, optString gives "" and the JSONObject constructor throws; the outer
                    // catch logs that and nothing is sent.
                    SensorsTracker.sendToSensors(eventName, new JSONObject(eventObject));
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                String eventName = data.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(eventName)) {
                    String eventObject = data.optString(StringDecoder.decode(""));
                    // The parsed payload is changed in place before it is sent.
                    JSONObject object = new JSONObject(eventObject);
                    if (object.has(StringDecoder.decode(""))) {
                        // A start value of 0 is handled below by writing 0 instead of computing a
                        // difference.
                        long elapsedTimeFromStart = StartClock.getStartTime();

                        if (elapsedTimeFromStart == 0L) {
                            object.put(StringDecoder.decode(""), 0L);
                        } else {
                            // Takes the absolute difference between the payload's number and the
                            // start value, then divides by 1000 with truncation. For example,
                            // 15500 against a start of 5000 gives 10500 / 1000 = 10. getLong
                            // throws if the field it reads is missing or not numeric, and the
                            // outer catch then ends the send.
                            long elapsedTime = Math.abs(object.getLong(StringDecoder.decode(""))
                                    - elapsedTimeFromStart) / 1000L;
                            object.put(StringDecoder.decode(""), elapsedTime);
                        }
                    }
                    // The payload is sent whether or not the time field was added.
                    SensorsTracker.sendToSensors(eventName, object);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Enables ReportSwitch; data is not read.
                ReportSwitch.setEnabled(true);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new RefreshEvent());
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new StateEvent());
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Marks the task service from RouterProviderCache for refresh; data is not read.
                RouterProviderCache.getInstance().taskService().setRefresh(true);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // showAtOnce is true only when data exists, contains the key, and that key reads
                // as true. The null check here lets this branch run even without data.
                boolean showAtOnce = data != null && data.has(StringDecoder.decode(""))
                        && data.optBoolean(StringDecoder.decode(""));

                RouterProviderCache.getInstance().taskService().open(context, showAtOnce);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // getInt throws JSONException when the type key is missing, which skips both paths
                // below.
                int type = data.getInt(StringDecoder.decode(""));
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, GeneralWinningDialog.class);
                    intent.putExtra(StringDecoder.decode(""), data.optString(StringDecoder.decode("")));
                    // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; starting
                    // an activity from a non-Activity context without it fails.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                } else {
                    // Any type other than 1 opens an ARouter route instead and passes along the
                    // same string value.
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), data.optString(StringDecoder.decode("")))
                            .navigation();
                }
                for (int i = 0; i < 10; i++) {
                }
                return;
            }

            action.equals(StringDecoder.decode(""));

            // These branches run only when nothing above matched. The counter, config-switch,
            // token and update-event branches have no return; they leave the chain and reach the
            // end of the method, which has the same effect as returning.
            if (action.equals(StringDecoder.decode(""))) {
                // Opens the default page through PageNavigator without reading data.
                PageNavigator.openDefaultPage();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The page service opens its page with the caller's context.
                RouterProviderCache.getInstance()
                        .pageService().openPage(context);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The page service shows its view with the caller's context.
                RouterProviderCache.getInstance()
                        .pageService().showView(context);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The drop service adds a drop with the caller's context; data is not read.
                RouterProviderCache.getInstance()
                        .dropService().addDrop(context);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing id becomes 0L, and the route also receives a fixed int of 1.
                long dropId = data.optLong(StringDecoder.decode(""), 0L);
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), 1)
                        .withLong(StringDecoder.decode(""), dropId)
                        .navigation();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Adds the reported count to a stored running total. For example, a stored 3 plus
                // a showCount of 2 writes 5. A missing stored value counts as 0, and a missing
                // showCount key throws before anything is written. Totals past Integer.MAX_VALUE
                // wrap to negative in int arithmetic.
                int showCount = data.getInt(StringDecoder.decode(""));
                int oldCount = MmkvUtils.getInt(StringDecoder.decode(""), 0);

                MmkvUtils.putInt(StringDecoder.decode(""), oldCount + showCount);
                LogUtils.logi(logTag, StringDecoder.decode("") + showCount);

            } else if (action.equals(StringDecoder.decode(""))) {
                // Reads a stored int (0 when absent) and publishes it through SdkBootstrap as a
                // one-field JSON string.
                int sum = MmkvUtils.getInt(StringDecoder.decode(""), 0);
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(""), sum);
                SdkBootstrap.publishEvent(StringDecoder.decode(""), object.toString());

                LogUtils.logi(logTag, StringDecoder.decode("") + sum);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Both url and ad are required. getString and getBoolean throw when either key is
                // missing, and then the page is not opened.
                String url = data.getString(StringDecoder.decode(""));
                boolean ad = data.getBoolean(StringDecoder.decode(""));
                PageOpener.openUrl(url, ad);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                String url = data.getString(StringDecoder.decode(""));
                // The cache flag is optional and defaults to false. True opens the url through the
                // cached path; false opens it directly.
                boolean cache = data.has(StringDecoder.decode(""))
                        ? data.getBoolean(StringDecoder.decode(""))
                        : false;

                if (cache) {
                    PageOpener.openCachedUrl(url, true);
                } else {
                    PageOpener.openDirect(url);
                }
                for (int i = 0; i < 10; i++) {
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The message is required; a missing key throws and nothing is shown.
                String msg = data.getString(StringDecoder.decode(""));
                PageOpener.showMessage(msg);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The message is required; a missing key throws and no tip is shown.
                String msg = data.getString(StringDecoder.decode(""));
                PageOpener.showTip(msg);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The route receives a fixed int argument of 23; data is not read.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), 23)
                        .navigation();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing flag defaults to false, so ConfigSetter.setUseB(false) is then called.
                boolean toB = data.optBoolean(StringDecoder.decode(""), false);
                ConfigSetter.setUseB(toB);

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing value defaults to 0 and is still passed to ConfigSetter.
                int actionValue = data.optInt(StringDecoder.decode(""), 0);
                ConfigSetter.setActionValue(actionValue);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                JSONObject object = new JSONObject();
                // Publishes the current token and session from UserSession as a JSON string; data
                // is not read. A null value passed to JSONObject.put leaves that field out.
                object.put(StringDecoder.decode(""), UserSession.getToken());
                object.put(StringDecoder.decode(""), UserSession.getSession());
                SdkBootstrap.publishEvent(StringDecoder.decode(""), object.toString());

            } else if (action.equals(StringDecoder.decode(""))) {
                // width is required; height and url default to "" when absent. The first extra is
                // a fixed decoded string rather than a value from data.
                String width = data.getString(StringDecoder.decode(""));
                String height = data.has(StringDecoder.decode(""))
                        ? data.getString(StringDecoder.decode(""))
                        : "";
                String url = data.has(StringDecoder.decode(""))
                        ? data.getString(StringDecoder.decode(""))
                        : "";
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), width)
                        .withString(StringDecoder.decode(""), height)
                        .withString(StringDecoder.decode(""), url)
                        .navigation();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // The registered handlers run later, after dispatchAction has returned, so
                // exceptions in them are outside the outer try. onSuccess casts its argument to
                // JSONObject before passing it to handleResult, so it expects a JSONObject result.
                CallbackRegistry.register(new LoadCallback() {
                    public void handleResult(JSONObject object) {
                        // The result object is published unchanged as a string.
                        SdkBootstrap.publishEvent(StringDecoder.decode(""), object.toString());
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override public void onFailure(String msg) {
                        // Publishes a two-field object: a fixed value and the failure message.
                        // This method needs its own try because the outer catch no longer applies
                        // when it runs.
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            object.put(StringDecoder.decode(""), msg);
                            SdkBootstrap.publishEvent(StringDecoder.decode(""), object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override public void onSuccess(Object data) {
                        handleResult((JSONObject) data);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Uses the application context from CommonApp, not the caller's context.
                // requireNonNull turns a missing context into an exception caught by the outer
                // catch, and then nothing is published.
                Context appContext = CommonApp.getInstance().getContext();
                Objects.requireNonNull(appContext);
                boolean install = AppUtils.isInstallAlipay(appContext);

                JSONObject object = new JSONObject();
                try {
                    // Publishes one of two fixed decoded values, depending on whether AppUtils
                    // reports the app as installed.
                    if (install) {
                        object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    SdkBootstrap.publishEvent(StringDecoder.decode(""), object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;

            } else if (action.equals(StringDecoder.decode(""))) {
                // Posts an UpdateEvent without reading data.
                EventBus.getDefault().post(new UpdateEvent());
            }
        } catch (Exception e) {
            // Catches any Exception from the dispatch, including JSONException from required keys
            // and NullPointerException from a null data object. It logs the exception and the
            // method then returns normally.
            e.printStackTrace();
            LogUtils.loge(logTag, StringDecoder.decode("") + e.toString());
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Opens a fixed ARouter route with the given route string as an extra. Null or empty input
     * becomes "", so the extra passed is never null.
     */
    public static void openRoute(Context context, String route) {
        route = TextUtils.isEmpty(route) ? "" : route;
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), route)
                .navigation();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
