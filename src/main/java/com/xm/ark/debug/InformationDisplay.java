/*
 * Builds a read-only debug panel that lists device identifiers, the network and location state,
 * and the attribution data for the current install. createDebugModel gathers each value from
 * SdkBootstrap, Machine, NetUtil, DeviceIdManager, the user service and DeviceAttributionManager,
 * and wraps each one in an item made by DebugModelItemCopyFac. Most items take a snapshot through
 * createItem when the panel is built. Four anonymous items instead compute their text inside
 * defaultValue. The order of the appendItem calls at the end sets the order in which the rows
 * appear.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceAttributionManager;
import com.obraren.step_obraren.StringDecoder;

import unnamed.DeviceIdManager;

/**
 * 信息展示
 */
class InformationDisplay {

    /**
     * Wraps a fixed value and title in a new item from a fresh DebugModelItemCopyFac; the
     * anonymous ISettingCopy returns the captured parameters, so the row shows whatever was passed
     * at build time rather than live data.
     */
    private static DebugModelItem createItem(String defaultValue, String showTitle) {
        DebugModelItemCopyFac debugModelItemCopyFac = new DebugModelItemCopyFac();
        DebugModelItem<String> debugModelItem = debugModelItemCopyFac.createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return defaultValue;
            }


            @Override
            public String showTitle() {
                if (10 / 10 < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return showTitle;
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return debugModelItem;
    }

    static DebugModel createDebugModel(Activity activity) {
        // The channel row is built first but is appended sixth, after the device identifiers.
        DebugModelItem<String> deviceContent = createItem(SdkBootstrap.getChannel(), StringDecoder.decode(""));
        String fangceName;
        // Picks the title by whether the two Android ID lookups agree; the value shown is always
        // the getAndroidId result, whichever title is chosen.
        if (Machine.getAndroidId(SdkBootstrap.getApplication()).equals(Machine.getDeviceAndroidId(SdkBootstrap.getApplication()))) {
            fangceName = StringDecoder.decode("");
        } else {
            fangceName = StringDecoder.decode("");
        }
        DebugModelItem<String> noAuthAndroidId = createItem(Machine.getAndroidId(SdkBootstrap.getApplication()), fangceName);
        DebugModelItemCopyFac locationCopyFac = new DebugModelItemCopyFac();
        // Unlike createItem, this item resolves its text inside defaultValue, querying
        // IUserService each time it is asked for a value.
        DebugModelItem<String> location = locationCopyFac.createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {

                WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
                // No login result yet yields a decoded placeholder instead of throwing on the
                // getters below.
                if (wxUserInfo == null) {
                    if (1L << 26 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return StringDecoder.decode("");
                }
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // IP and city are joined by a newline, so the row shows them on two lines.
                return wxUserInfo.getCurrentIp() + "\n" + wxUserInfo.getCurrentCity();
            }

            @Override
            public String showTitle() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return StringDecoder.decode("");
            }
        });

        // The OAID and CDID both come from the same SdkBootstrap.getDeviceIds() holder, which is
        // fetched again for each row.
        DebugModelItem<String> oaid = createItem(SdkBootstrap.getDeviceIds().getOaid(), StringDecoder.decode(""));
        DebugModelItem<String> cdid = createItem(SdkBootstrap.getDeviceIds().getCdid(), StringDecoder.decode(""));
        DebugModelItem<String> did = createItem(DeviceIdManager.getInstance().getDeviceId(), StringDecoder.decode(""));
        // The common request head depends on the activity passed in, so it reflects that screen's
        // context.
        DebugModelItem<String> commonHead = createItem(SdkBootstrap.buildRequestHead(activity), StringDecoder.decode(""));

        // Fetched once here and captured by the three items below. A null at this moment makes all
        // three show their fallback text, whatever the manager would return later.
        DeviceActivateBean deviceActivateBean = DeviceAttributionManager.getInstance().getDeviceActivateBean();
        DebugModelItemCopyFac isNaturalDebugModelItemCopyFac = new DebugModelItemCopyFac();
        DebugModelItem<String> isNatural = isNaturalDebugModelItemCopyFac.createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                String s;
                if (deviceActivateBean == null) {
                    s = StringDecoder.decode("");
                } else {
                    // String.valueOf turns the nature-channel flag into display text.
                    s = String.valueOf(deviceActivateBean.isNatureChannel);
                }

                for (int i = 0; i < 10; ++i) {

                }
                return s;
            }

            @Override
            public String showTitle() {
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return StringDecoder.decode("");
            }
        });

        DebugModelItemCopyFac channelDebugModelItemCopyFac = new DebugModelItemCopyFac();
        DebugModelItem<String> activateChannel = channelDebugModelItemCopyFac.createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                // When the bean exists, its activityChannel is returned as is, even if that field
                // is null.
                String activityChannel = deviceActivateBean == null ? StringDecoder.decode("") : deviceActivateBean.activityChannel;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return activityChannel;
            }

            @Override
            public String showTitle() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return StringDecoder.decode("");
            }
        });

        DebugModelItemCopyFac winningIdeaDebugModelItemCopyFac = new DebugModelItemCopyFac();
        DebugModelItem<String> winningIdea = winningIdeaDebugModelItemCopyFac.createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                // The same null fallback pattern as the activation channel row, applied to
                // winningIdea.
                String winningIdea = deviceActivateBean == null ? StringDecoder.decode("") : deviceActivateBean.winningIdea;
                if (1L << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return winningIdea;
            }

            @Override
            public String showTitle() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return StringDecoder.decode("");
            }
        });

        // The user number is converted with String.valueOf because items carry strings.
        DebugModelItem<String> mustang = createItem(String.valueOf(SdkBootstrap.getMustangUserNum()), StringDecoder.decode(""));
        // The product id passes through SdkBootstrap.convertString for display; InformationEdit
        // applies the same conversion to its product row.
        DebugModelItem<String> productId = createItem(SdkBootstrap.convertString(SdkBootstrap.getProductId()), StringDecoder.decode(""));

        String vpn;
        // NetUtil.isVPN only selects one of two decoded labels; no other network detail is shown.
        if (NetUtil.isVPN()) {
            vpn = StringDecoder.decode("");
        } else {
            vpn = StringDecoder.decode("");
        }
        DebugModelItem<String> vpnItem = createItem(vpn, StringDecoder.decode(""));

        // Each of the two switch rows maps a boolean Machine check to one of two decoded labels.
        DebugModelItem<String> developerOptionsOpenItem = createItem(Machine.isOpenDevelopmentSettings(SdkBootstrap.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));

        DebugModelItem<String> usbDebugOpenItem = createItem(Machine.isOpenUsbDebug(SdkBootstrap.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));

        // getLocation may return null, which leads to a placeholder. Otherwise the array must hold
        // at least two values, and elements 0 and 1 are joined by a decoded separator.
        double[] locationDouble = Machine.getLocation(SdkBootstrap.getApplication());
        String locationStr;
        if (locationDouble != null) {
            locationStr = locationDouble[0] + StringDecoder.decode("") + locationDouble[1];
        } else {
            locationStr = StringDecoder.decode("");
        }
        DebugModelItem<String> locationDes = createItem(locationStr, StringDecoder.decode(""));

        // The panel title is decoded here, and the rows appear in exactly this append order.
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(noAuthAndroidId)
                .appendItem(location)
                .appendItem(oaid)
                .appendItem(cdid)
                .appendItem(did)
                .appendItem(deviceContent)
                .appendItem(commonHead)
                .appendItem(isNatural)
                .appendItem(activateChannel)
                .appendItem(winningIdea)
                .appendItem(mustang)
                .appendItem(productId)
                .appendItem(vpnItem)
                .appendItem(developerOptionsOpenItem)
                .appendItem(usbDebugOpenItem)
                .appendItem(locationDes);
        if (1L << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return debugModel;
    }
}
