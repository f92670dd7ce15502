package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.EmptyBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * An {@link IAdListener} that is also told why a show failed and of an extra reward.
 */
public interface IExtendedAdListener extends IAdListener {

    default void onAdShowFailed(ErrorInfo errorInfo) {
    }

    default void onAdExtraReward(EmptyBean rewardBean) {
    }
}
