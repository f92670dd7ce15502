/*
 * Holds two package-visible static constants: an empty string and a plain Object instance.
 */
package com.tbruyelle.rxpermissions2;

public class o0o00O0O {

    static final String o00o00oO = "";

    static final Object o0o00O0O = new Object();
}
