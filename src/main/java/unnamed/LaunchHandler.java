package unnamed;

import android.content.Context;

/**
 * 描述：启动处理器，处理一条跳转协议，处理了返回 true
 */
public interface LaunchHandler {

    boolean doLaunch(Context context, String uri);
}
