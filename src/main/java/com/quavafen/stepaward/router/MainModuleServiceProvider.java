package com.quavafen.stepaward.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Main Module提供给其他Modole调用的service
 */
@Route(
        path = "/main/IModuleMainService"
)
public class MainModuleServiceProvider implements IProvider {

    @Override
    public void init(Context context) {

    }
}
