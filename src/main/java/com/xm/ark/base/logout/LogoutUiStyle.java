package com.xm.ark.base.logout;

/**
 * How the account-cancellation pages look: the default style, or the one that tells the user's data is cleared.
 */
public enum LogoutUiStyle {
    Default, InfoClear
}
