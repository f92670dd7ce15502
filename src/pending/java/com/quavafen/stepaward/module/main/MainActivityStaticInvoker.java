/*
 * Shared singleton VoidCallback that holds no activity; invoke calls MainActivity's static
 * access$4200 and returns null.
 */
package com.quavafen.stepaward.module.main;

import unnamed.VoidCallback;

public final class MainActivityStaticInvoker implements VoidCallback
{
    public static final MainActivityStaticInvoker INSTANCE=new MainActivityStaticInvoker();

    private MainActivityStaticInvoker() {

    }

    @Override
    public final Object invoke() {
        MainActivity.access$4200();
        return null;
    }
}
