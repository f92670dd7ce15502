package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * The server's answer whether the sign-in dialog shows its close ad (1: show).
 */
@Data
public class SignInShowAdBean {
    private int isShow;
}
