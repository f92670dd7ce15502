// Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener (the MSA OAID SDK, not served): the answer to InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
