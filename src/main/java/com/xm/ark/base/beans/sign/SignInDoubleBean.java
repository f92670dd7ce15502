package com.xm.ark.base.beans.sign;

/**
 * The server's answer to doubling a sign-in reward.
 */
public class SignInDoubleBean {
}
