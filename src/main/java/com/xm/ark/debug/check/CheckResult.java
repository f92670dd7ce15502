/*
 * One check outcome; versionCode stays Integer.MIN_VALUE unless an error entry sets it.
 */
package com.xm.ark.debug.check;

public class CheckResult {
    public int versionCode = Integer.MIN_VALUE;
    public String name;
    public String message;
}
