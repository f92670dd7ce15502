package com.xm.ark.base.common.ad;

/**
 * Holds the double-reward request that the next general winning dialog uses.
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest request;

    public static IGeneralDialogDoubleRequest peek() {
        return request;
    }
}
