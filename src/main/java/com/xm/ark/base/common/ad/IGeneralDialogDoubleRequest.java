package com.xm.ark.base.common.ad;

/**
 * A request that doubles the reward of the general winning dialog.
 */
public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}
