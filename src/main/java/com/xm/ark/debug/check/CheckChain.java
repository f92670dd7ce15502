/*
 * Root of the check tree: it owns the result lists and runs four child checks in the order they
 * are added. performCheck returns early unless the SDK is ready or its init is pending, and it
 * also returns outside the main process. Otherwise it runs each child, whose results land here,
 * then calls reportResults. shouldBlock asks the children in order and stops at the first that
 * blocks.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class CheckChain extends BaseCheck {

    private final List<BaseCheck> checks = new ArrayList<>();

    /**
     * super(null) makes this the root and allocates the lists before the children are built with
     * this as their parent.
     */
    private CheckChain() {
        super(null);
        checks.add(new ReflectCheck(this));
        checks.add(new SupportServiceCheck(this));
        checks.add(new AdVersionCheck(this));
        checks.add(new JavaCheck(this));
    }

    @Override
    String getLabel() {
        return null;
    }

    @Override
    public void performCheck(Context context) {
        // Proceeds when either flag is set; when both are false no check runs and no result is
        // added.
        if (!SdkBootstrap.isSdkReady() && !SdkBootstrap.isInitPending()) {
            return;
        }

        if (!SdkBootstrap.isMainProcess(context)) {
            return;
        }

        for (BaseCheck check : checks) {
            check.performCheck(context);
        }

        reportResults();
    }

    /**
     * Walks the stored results in three passes: ok entries, then error-list entries with code
     * Integer.MIN_VALUE, then error-list entries with any other code. In each pass, entries with
     * an empty name take a separate branch. warnResults is not read here.
     */
    void reportResults() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckResult okResult : okResults) {
            if (TextUtils.isEmpty(okResult.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = okResult.name + StringDecoder.decode("") + okResult.message;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckResult result : errorResults) {
            // versionCode 为 Integer.MIN_VALUE 的是警告
            if (result.versionCode != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.message;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckResult result : errorResults) {
            if (result.versionCode == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.message;
        }
    }

    @Override
    public boolean shouldBlock(Context context) {
        // Of the children in this package, only AdVersionCheck overrides shouldBlock; a true
        // result returns at once.
        for (BaseCheck check : checks) {
            if (check.shouldBlock(context)) {
                return true;
            }
        }

        return false;
    }

    public static CheckChain create() {
        return new CheckChain();
    }

    /**
     * Both getters return the root's own lists, not copies.
     */
    public List<CheckResult> getErrorResults() {
        return errorResults;
    }

    public List<CheckResult> getOkResults() {
        return okResults;
    }
}
