/*
 * Chain-of-responsibility launcher: doLaunch returns true at the first handler whose canLaunch
 * accepts the uri, otherwise forwards to nextHandler, and returns false once the chain ends.
 */
package unnamed;

import android.content.Context;

/**
 * 描述：责任链式的启动处理器，当前处理器无法处理时交给下一个
 */
public abstract class ChainLaunchHandler implements LaunchHandler {

    protected LaunchHandler nextHandler;

    @Override
    public boolean doLaunch(Context context, String uri) {
        if (canLaunch(context, uri)) {
            return true;
        } else if (nextHandler != null) {
            return nextHandler.doLaunch(context, uri);
        }

        return false;
    }

    public abstract boolean canLaunch(Context context, String uri);

    public void setNextHandler(LaunchHandler nextHandler) {
        this.nextHandler = nextHandler;
    }
}
