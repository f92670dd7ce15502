/*
 * Holds check results only at the root of a parent tree. A check built with a null parent owns the
 * three result lists. Any other check leaves them null and forwards each add call to its parent,
 * recursing until the root stores a CheckResult. Subclasses supply a label and performCheck, may
 * override getTag to suffix tagged messages, and use readVersionInfo to read a static code and
 * name from a class.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class BaseCheck {

    /**
     * Null marks this check as the root.
     */
    private final BaseCheck parent;

    /**
     * Non-null only on the root, so a child must use the add methods, never these lists.
     */
    List<CheckResult> okResults;
    List<CheckResult> warnResults;
    List<CheckResult> errorResults;

    BaseCheck(BaseCheck parent) {
        this.parent = parent;

        if (parent == null) {
            okResults = new ArrayList<>();
            warnResults = new ArrayList<>();
            errorResults = new ArrayList<>();
        }
    }

    abstract String getLabel();

    public abstract void performCheck(Context context);

    public boolean shouldBlock(Context context) {
        return false;
    }

    /**
     * The message is a fixed text, extended with the tag when getTag is non-empty.
     */
    void addTaggedOk(String name) {
        if (TextUtils.isEmpty(getTag())) {
            addOkResult(name, StringDecoder.decode(""));
        } else {
            addOkResult(name, StringDecoder.decode("") + getTag());
        }
    }

    String getTag() {
        return "";
    }

    /**
     * versionCode is kept as given; reportResults splits error entries on whether it equals
     * Integer.MIN_VALUE.
     */
    void addErrorResult(String name, int versionCode, String message) {
        if (parent == null) {
            CheckResult result = new CheckResult();
            result.name = name;
            result.versionCode = versionCode;
            result.message = message;

            errorResults.add(result);
        } else {
            parent.addErrorResult(name, versionCode, message);
        }
    }

    /**
     * Ok entries keep the CheckResult default code of Integer.MIN_VALUE.
     */
    void addOkResult(String name, String message) {
        if (parent == null) {
            CheckResult result = new CheckResult();
            result.name = name;
            result.message = message;

            okResults.add(result);
        } else {
            parent.addOkResult(name, message);
        }
    }

    void addWarnResult(String name, String message) {
        if (parent == null) {
            CheckResult result = new CheckResult();
            result.name = name;
            result.message = message;

            warnResults.add(result);
        } else {
            parent.addWarnResult(name, message);
        }
    }

    /**
     * A null or empty message adds nothing; otherwise a warning is filed under getLabel().
     */
    void addTaggedWarn(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(getTag())) {
            addWarnResult(getLabel(), msg);
        } else {
            addWarnResult(getLabel(), msg + StringDecoder.decode("") + getTag());
        }
    }

    /**
     * 获取对应key的版本信息
     *
     * @param name 类名
     */
    AdVersionRegistry.VersionInfo readVersionInfo(String name) {
        // Returned only once both fields are read; every failure path returns null instead.
        AdVersionRegistry.VersionInfo info = new AdVersionRegistry.VersionInfo();

        try {
            Class<?> clazz = Class.forName(name);
            Field codeField = clazz.getDeclaredField(StringDecoder.decode(""));
            Field nameField = clazz.getDeclaredField(StringDecoder.decode(""));

            codeField.setAccessible(true);
            nameField.setAccessible(true);

            // get(null) reads static fields; an instance field throws NullPointerException, which
            // the catch turns into null.
            Object code = codeField.get(null);
            Object versionName = nameField.get(null);

            // The code must box to Integer and the name must be a String; a mismatch throws
            // ClassCastException and also yields null.
            info.code = (int) code;
            info.name = (String) versionName;

            return info;
        } catch (Exception e) {
            return null;
        }
    }

}
