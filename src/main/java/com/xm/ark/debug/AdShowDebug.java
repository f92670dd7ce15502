/*
 * Builds an ad-testing debug panel with four entries: three editable ones that each take an ad
 * scene id, and one copyable entry that shows the ad load log. The splash entry opens
 * SplashTestActivity and the feed entry opens FeedTestDialogActivity. The ad-show entry loads an
 * ad in place through AdWorker and shows it once loaded. The adWorker field is shared: each submit
 * to the ad-show entry replaces it, and the info entry reads its log, so the log belongs to the
 * latest request. Create the object first, then call showDebugPanel to register and display the
 * panel.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告展示测试
 */
class AdShowDebug {

    /**
     * Declared final but assigned last in the constructor. The ad callbacks that call its update
     * listener are built earlier, yet they only run after a user submits an id, and by then the
     * field is set.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;
    private DebugModelItem splashItem;
    private DebugModelItem adShowItem;
    private DebugModelItem feedItem;
    /**
     * Context for the toasts and for launching the feed dialog, kept for the life of this object.
     */
    private Activity activity;
    /**
     * Null until the first ad-show submit. Each submit replaces it with a new worker, and the info
     * entry reads whichever worker is current.
     */
    private AdWorker adWorker;

    /**
     * Only builds the four entries; nothing is loaded or shown until an entry's value is changed
     * or showDebugPanel is called.
     */
    AdShowDebug(Activity context) {
        this.activity = context;

        // Splash entry: the entered text is passed as the id to SplashTestActivity.
        splashItem = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String value = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return value;
                    }

                    @Override
                    public boolean onChangeValue(Context activity, String value) {
                        try {
                            SplashTestActivity.start(activity, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                            return false;
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return true;
                    }
                });

        // Ad-show entry: unlike the other two, it loads and shows the ad directly instead of
        // opening a test screen.
        adShowItem = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String value = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return value;
                    }

                    //特殊：直接显示
                    @Override
                    public boolean onChangeValue(Context activity, String value) {
                        try {
                            // A worker with the application context and no params, so no container
                            // is given and the ad is shown on an activity when it loads. Building
                            // it inside the try means a failure in the constructor or in
                            // resetLoader returns false.
                            adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(value), null, new AdListenerAdapter() {
                                @Override
                                public void onAdFailed(String message) {
                                    super.onAdFailed(message);
                                            // The toast text is a decoded prefix followed by the
                                            // failure message from the SDK.
                                            Toast.makeText(AdShowDebug.this.activity, StringDecoder.decode("")
                                            + message, Toast.LENGTH_SHORT).show();
                                    // Refreshes the info entry so its text is re-read from
                                    // adWorker.getLog() after the failure.
                                    adInfoItem.getUpdateListener().update();
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // Shows on whichever activity is on top at load time, which
                                    // need not be the activity passed to this class.
                                    adWorker.showAd(ActivityUtils.getTopActivity());
                                    adInfoItem.getUpdateListener().update();
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                }

                                @Override
                                public void onAdShowFailed() {
                                    super.onAdShowFailed();
                                    Toast.makeText(AdShowDebug.this.activity, StringDecoder.decode("")
                                            , Toast.LENGTH_SHORT).show();
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("i am a java");
                                    }
                                }
                            });
                            // Called only after the worker and its listener are fully built, so
                            // any callback it causes finds adWorker assigned.
                            adWorker.resetLoader();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                            return false;
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    }
                });

        // Feed entry: the entered id is passed to FeedTestDialogActivity, which loads and shows
        // the ad itself.
        feedItem = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        String title = StringDecoder.decode("");
                        for (int i = 0; i < 10; i++) {
                        }
                        return title;
                    }

                    @Override
                    public String defaultValue() {
                        String value = StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return value;
                    }

                    //特殊：直接显示
                    @Override
                    public boolean onChangeValue(Context activity, String value) {
                        try {
                            // Launches from the stored activity rather than the Context argument
                            // of this callback.
                            FeedTestDialogActivity.launch(AdShowDebug.this.activity, value);

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return false;
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    }
                });

        // The cast to DebugModelItemCopy is needed because getUpdateListener, used by the ad
        // callbacks, is declared there and not on DebugModelItem.
        adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy)
                new DebugModelItemCopyFac()
                        .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                            @Override
                            public String showTitle() {
                                String title = StringDecoder.decode("");
                                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                                return title;
                            }

                            @Override
                            public String defaultValue() {
                                // Read each time the entry asks for its value, so it reflects the
                                // current worker. It returns an empty string before any ad-show
                                // submit.
                                if (adWorker != null) {
                                    String log = adWorker.getLog();
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                    return log;
                                }
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                return "";
                            }
                        });
    }

    /**
     * Adds the entries in the order splash, feed, ad-show, info, then appends the model to the
     * DebugTools singleton and shows it.
     */
    public void showDebugPanel() {

        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(),
                StringDecoder.decode(""));
        debugModel.appendItem(splashItem).appendItem(feedItem).appendItem(adShowItem).appendItem(adInfoItem);

        DebugTools
                .getInstance(Utils.getApp())
                .appendDebugModel(
                        debugModel
                ).show();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
