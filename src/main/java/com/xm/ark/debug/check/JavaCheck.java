/*
 * A child check with no label and an empty performCheck, so it adds no results and inherits a
 * shouldBlock that returns false.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class JavaCheck extends BaseCheck {

    JavaCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getLabel() {
        return null;
    }

    @Override
    public void performCheck(Context context) {

    }
}
