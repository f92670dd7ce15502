/*
 * Receives whether an operation page took over, and a later signal to proceed.
 */
package com.xm.ark.deviceActivate.operation;

/**
 * 激活后运营提示回调
 */
public interface OperationCallback {
  void onResult(boolean granted);
  
  void onProceed();
}
