/*
 * Web screen, opened through its route path, that may ask for location access once the base web
 * activity has set itself up. If the launching intent carries the LOCATION permission type, the
 * permission manager shows its dialog, and the system location request is made only from
 * onConfirm. Any other type, or no extra, leads to no request.
 */
package com.xm.wifi.web.component;

import android.Manifest;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.permission.PermissionManager;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {
    
    /**
     * Intent extra key under which callers pass a serializable WebPermissionType.
     */
    public static final String EXTRA_PERMISSION_TYPE = StringDecoder.decode("");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        initViews();
        // Runs after super.onCreate so the base web activity is already set up when the dialog may
        // appear.
        checkLocationPermission();
    }
    
    private void checkLocationPermission() {
        // A missing extra yields null, which fails the equality test below, so no dialog is shown.
        WebPermissionType webPermissionType =
            (WebPermissionType) getIntent().getSerializableExtra(EXTRA_PERMISSION_TYPE);
        if (webPermissionType == WebPermissionType.LOCATION) {
            // the app explains the ask in its dialog first and asks once the user confirms; a refusal holds for a day
            PermissionManager.getInstance().requestWithDialog(new PermissionManager.DialogListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.requestPermission(null, PermissionHelper.PermissionType.LOCATION);
                }

                @Override
                public void onSkip() {
                }

                @Override
                public void onDenied() {
                }
            }, 24 * 60 * 60 * 1000L, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }
    
    private void initViews() {
    }
    
}
