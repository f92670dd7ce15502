/*
 * Callback through which the producer hands one PrejudgeNatureBean pre-check result to its
 * receiver.
 */
package com.xm.ark.deviceActivate;

public interface PrejudgeResultCallback {
    void onResult(PrejudgeNatureBean bean);
}
