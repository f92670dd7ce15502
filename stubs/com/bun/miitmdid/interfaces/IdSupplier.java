// Stand-in for com.bun.miitmdid.interfaces.IdSupplier (the MSA OAID SDK, not served): the ids a device offers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
