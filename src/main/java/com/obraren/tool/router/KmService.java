package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The AES key and IV that requests are encrypted with.
 */
public interface KmService extends IProvider {

    String getAesKey();

    String getAesIv();
}
