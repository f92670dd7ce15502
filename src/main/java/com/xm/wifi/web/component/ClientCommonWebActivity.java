package com.xm.wifi.web.component;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {
    
    public static final String EXTRA_PERMISSION_TYPE = StringDecoder.decode("");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        initViews();
        checkLocationPermission();
    }
    
    private void checkLocationPermission() {
        WebPermissionType webPermissionType =
            (WebPermissionType) getIntent().getSerializableExtra(EXTRA_PERMISSION_TYPE);
        if (webPermissionType == WebPermissionType.LOCATION) {
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionType.LOCATION);
        }
    }
    
    private void initViews() {
    }
    
}
