/*
 * ARouter interceptor at priority 10 that checks whether a navigation should first pass through
 * the main screen. A postcard needs the check when it has no URI and its extras hold a decoded
 * boolean flag, or when its URI text contains a decoded marker. If the foreground activity's name
 * lacks this app's package name, the interceptor opens a decoded route, re-navigates the original
 * URI on arrival and interrupts the original request. Every other case continues unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ActivityUtil;
import com.obraren.step_obraren.StringDecoder;

@Interceptor(priority = 10, name = "\u542f\u52a8\u4e3b\u754c\u9762\u62e6\u622a\u5668")
public class LaunchInterceptor implements IInterceptor {

    /**
     * Set in init and read by process for the top-activity lookup and the package name.
     */
    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        final Uri uri = postcard.getUri();
        boolean needCheck;

        if (uri == null) {
            needCheck = postcard.getExtras().getBoolean(StringDecoder.decode(""));
        } else {
            needCheck = postcard.getUri().toString().contains(StringDecoder.decode(""));
        }
        if (needCheck) {
            String topAName = ActivityUtil.getTopActivityName(context);
            String packageName = context.getPackageName();
            // 顶层界面不属于本应用时，先打开主界面再跳转到目标
            if (null != topAName && !topAName.contains(packageName)) {
                ARouter.getInstance().build(StringDecoder.decode("")).navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (null != uri) {
                            // When the postcard had no URI, only the main screen opens and the
                            // original target is not repeated.
                            ARouter.getInstance().build(uri).navigation();
                        }
                        if (67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                // Interrupting stops the original navigation, so the target is reached only
                // through the re-navigation above.
                callback.onInterrupt(null);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return;
            }
        }
        callback.onContinue(postcard);
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override

    public void init(Context context) {
        this.context = context;

    }
}
