/*
 * A Runnable that throws a VersionAccessError carrying the given message; AdVersionCheck posts it
 * to the UI thread after a delay.
 */
package com.xm.ark.debug.check;

public final class ErrorThrowTask implements Runnable {

    public final String message;

    public ErrorThrowTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(message);
    }
}
