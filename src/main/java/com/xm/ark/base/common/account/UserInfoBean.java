package com.xm.ark.base.common.account;

/**
 * The user's account as the user module reports it after a coin change or an account request.
 */
public class UserInfoBean {
}
