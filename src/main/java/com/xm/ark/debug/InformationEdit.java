/*
 * Builds an editable debug panel whose rows let a tester enter values and apply them through each
 * row's onChangeValue callback. A true return accepts the entry and a false return rejects it. The
 * two jump-test rows start from the Android ID and write the entered text to DebugLogWriter. The
 * channel row must parse as an int before it is saved to DebugPropertyStore. The product row only
 * converts the input and shows the result, while the user-id row pushes non-empty input into the
 * inner buy service.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

/**
 * 信息编辑 信息设置 信息修改
 */
public class InformationEdit {

    public static DebugModel createEditModel(Activity activity) {

        // buildNo holds the Android ID and is the starting value for both jump-test rows below.
        String buildNo = Machine.getAndroidId((SdkBootstrap.getApplication()));
        // The JumpTestISettingEdit constructor takes the initial value followed by three decoded
        // display strings; onChangeValue is the only override.
        DebugModelItem<String> buildNoItem = DebugModelItemEditFac
                .createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(buildNo, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {

                    @Override
                    public boolean onChangeValue(Context context, String updateContent) {
                        // One decoded keyword is replaced by the real device Android ID from the
                        // callback's context. Any other input, including empty text, is logged
                        // exactly as typed.
                        if ((StringDecoder.decode("")).equals(updateContent)) {
                            updateContent = Machine.getDeviceAndroidId(context);
                        }
                        DebugLogWriter.appendLog(updateContent);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        // This row accepts every entry, since its only return is true.
                        return true;
                    }
                });

        DebugModelItem<String> deviceBindUserItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(buildNo,
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {
            @Override
            public boolean onChangeValue(Context context, String updateContent) {
                // The decoded keyword maps to the device Android ID, as in the row above. Null or
                // empty input is replaced by a decoded prefix followed by the current millisecond
                // timestamp, so a blank entry still logs a value that changes on each submit.
                if (StringDecoder.decode("").equals(updateContent)) {
                    updateContent = Machine.getDeviceAndroidId(context);
                } else if (TextUtils.isEmpty(updateContent)) {
                    updateContent = StringDecoder.decode("") + System.currentTimeMillis();
                }
                // The chosen value is appended to DebugLogWriter and a toast confirms it; this row
                // also always returns true.
                DebugLogWriter.appendLog(updateContent);
                ToastUtils.showShort(StringDecoder.decode(""));
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        });

        // The channel row stores its override through DebugPropertyStore instead of changing
        // SdkBootstrap directly.
        DebugModelItemEditFac channelEditFac = new DebugModelItemEditFac();
        DebugModelItem<String> channelItem = channelEditFac.createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {

                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                // The current channel is read from SdkBootstrap on each call, so the dialog opens
                // with the live value.
                String channel = SdkBootstrap.getChannel();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return channel;
            }

            @Override
            public String editDialogTitleShow() {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String updateContent) {
                try {
                    // parseInt is the validation step: null, empty text, non-digits and numbers
                    // outside the int range (for example "abc" or "99999999999") all throw and
                    // reach the catch below. Its result is discarded, and the original text is
                    // what gets stored.
                    Integer.parseInt(updateContent);
                    if (!TextUtils.isEmpty(updateContent)) {
                        // One decoded value is mapped to an empty string before saving.
                        if ((StringDecoder.decode("")).equals(updateContent)) {
                            updateContent = "";
                        }
                        // The value is saved under a decoded key in the DebugPropertyStore
                        // singleton; returning true accepts the edit.
                        DebugPropertyStore.getInstance().save(StringDecoder.decode(""), updateContent);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        if (1L << 26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    } else {
                        if (1L << 26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    if (1L << 26 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
            }

            @Override
            public String rightButtonShow() {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }
        });

        DebugModelItemEditFac mustangProductEditFac = new DebugModelItemEditFac();
        DebugModelItem<String> mustangProductItem = mustangProductEditFac.createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {

                for (int i = 0; i < 10; ++i) {
                }
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The product id is shown in the same converted form that InformationDisplay uses.
                return SdkBootstrap.convertString(SdkBootstrap.getProductId());
            }

            @Override
            public String editDialogTitleShow() {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String updateContent) {
                try {
                    // convertString is applied to the typed text. A NumberFormatException from it
                    // sends control to the catch, which shows an error toast and leads to a false
                    // return.
                    String product = SdkBootstrap.convertString(updateContent);
                    // On success the converted product is shown in a toast and the entry is
                    // accepted. This row writes the value to no store.
                    ToastUtils.showShort(StringDecoder.decode("") + product);
                    String log = StringDecoder.decode("") + updateContent + StringDecoder.decode("") + product;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return true;
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                String result = StringDecoder.decode("");

                for (int i = 0; i < 10; ++i) {
                }
                return result;
            }
        });



        DebugModelItemEditFac userIdEditFac = new DebugModelItemEditFac();
        DebugModelItem<String> userIdItem = userIdEditFac.createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {

                for (int i = 0; i < 10; ++i) {
                }
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                // The current user id comes from the inner buy service. Null or empty falls back
                // to the device Android ID, so the dialog never opens blank.
                String userId = SdkBootstrap.getInnerBuyService().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    if (10 / 10 < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return Machine.getDeviceAndroidId(SdkBootstrap.getApplication());
                }
                if (10 / 10 < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return userId;
            }

            @Override
            public String editDialogTitleShow() {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String updateContent) {
                // Non-empty input replaces the service's user id and accepts the edit. Empty or
                // null input shows a toast and returns false, leaving the user id unchanged.
                if (!TextUtils.isEmpty(updateContent)) {
                    SdkBootstrap.getInnerBuyService().setUserId(updateContent);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return true;
                }
                ToastUtils.showShort(StringDecoder.decode(""));
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return StringDecoder.decode("");
            }
        });

        // The panel title is decoded, and the five rows appear in this append order.
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(buildNoItem)
                .appendItem(deviceBindUserItem)
                .appendItem(channelItem)
                .appendItem(mustangProductItem)
                .appendItem(userIdItem);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return debugModel;
    }
}
