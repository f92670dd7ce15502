/*
 * Wraps an integer authentication result code as a value: equality and hash depend only on the
 * code, so equal codes act as one map key.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder

/**
 * 认证结果的code
 */
class AuthCode constructor(val code: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AuthCode) return false

        return code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return (StringDecoder.decode("") + code + ")")
    }
}
