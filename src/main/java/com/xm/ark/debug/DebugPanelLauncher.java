/*
 * Opens an in-app debug panel once a runtime permission has been granted. show requests the
 * permission in a full-screen theme, and asks again at once whenever a rationale would be shown.
 * On grant it builds the DebugTools panel from five entries in a fixed order: an ad log page, an
 * information display, an information editor, an ad show panel and a check panel. Three of those
 * entries are actions that open their own page when chosen. On denial, temporary or permanent, it
 * only shows a toast.
 */
package com.xm.ark.debug;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class DebugPanelLauncher {

    private final Activity activity;
    /**
     * Holds the panel built in onGranted and stays null until the permission is granted.
     */
    private DebugTools debugPanel;

    public DebugPanelLauncher(Activity activity) {
        this.activity = activity;
    }

    public void show() {

        PermissionUtils.permission(StringDecoder.decode("")).rationale((activity, shouldRequest) -> {
            // Continues the request straight away without first showing an explanation of its own.
            shouldRequest.again(true);
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                DebugModel debugModel = InformationDisplay.createDebugModel(activity);
                DebugModel ctrModel = InformationEdit.createEditModel(activity);
                debugPanel = DebugTools.getInstance(SdkBootstrap.getApplication())
                        .appendDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showAdLogDebug()))
                        .appendDebugModel(debugModel)
                        .appendDebugModel(ctrModel)
                        .appendDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showAdDebug()))
                        .appendDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () -> showCheckDebug()));
                debugPanel.show();
            }

            // Each of these helpers builds a new page object on every tap, bound to the launcher's
            // activity.
            private void showCheckDebug() {
                new CheckShowDebug(activity).showPanel();
            }

            private void showAdDebug() {
                new AdShowDebug(activity).showDebugPanel();
            }

            private void showAdLogDebug() {
                new ADLogPageDebug(activity).showDebugModel();
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
            }
        }).theme(ScreenUtils::setFullScreen)
                .request();
    }
}
