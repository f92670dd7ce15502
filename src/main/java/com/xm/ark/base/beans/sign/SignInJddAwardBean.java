package com.xm.ark.base.beans.sign;

import lombok.Data;

/**
 * The coins awarded for signing in three times.
 */
@Data
public class SignInJddAwardBean {
    private int coinCount;
}
