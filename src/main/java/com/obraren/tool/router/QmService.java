package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Whether the device supports the "QM" feature, and whether it is on.
 */
public interface QmService extends IProvider {

    boolean isSupported();

    boolean isEnabled();
}
