/*
 * Receives a position's strategy config on success, or an error code and message on failure.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位策略配置的加载结果
 */
public interface PositionLoadCallback {

    void onSuccess(PositionConfigBean config);

    void onError(int code, String message);
}
