// Stand-in for com.sdk.engine.AIDParams (a device-id risk SDK, not served): the engine's start parameters.
package com.sdk.engine;

public class AIDParams {
    private IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }

    IDParams getIDParams() {
        return idParams;
    }
}
