/*
 * `ARouter` interceptor with priority 11. For route URIs containing a marker, it builds a
 * URL-encoded target URL. When `UserSession` has an account, it navigates to a new route with that
 * URL and interrupts the original navigation. In every other case the postcard continues
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.net.URLEncoder;

@Interceptor(name = "", priority = 11)
public class RouteInterceptor implements IInterceptor {

    private Context context;

    private String TAG = RouteInterceptor.class.getSimpleName();

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // 当前页面的路由
        Uri uri = postcard.getUri();
        boolean isSchemeWeb = false;
        String url = null;

        if (uri != null && uri.toString().contains(StringDecoder.decode(""))) {
            isSchemeWeb = true;

            String oldRoute = uri.toString();
            if (oldRoute.contains(StringDecoder.decode(""))) {
                int index = oldRoute.indexOf(StringDecoder.decode(""));
                // The split point is 9 characters past the marker's start: with the marker at
                // index 4, `route` is `substring(13)` and `targetURI` is `substring(0, 13)`. The
                // tail is decoded first so the whole URL is encoded only once.
                String route = oldRoute.substring(index + 9);
                String targetURI = oldRoute.substring(0,
                        oldRoute.indexOf(StringDecoder.decode("")) + 9);

                // The single-argument `URLEncoder.encode` uses the platform default charset.
                url = URLEncoder.encode(targetURI + URLDecoder.decode(route));
            } else {
                url = URLEncoder.encode(oldRoute);
            }
        }

        if (isSchemeWeb) {
            // Without an account, marked routes pass through like any other route.
            if (!TextUtils.isEmpty(UserSession.getAccount())) {
                try {
                    if (url != null) {
                        ARouter.getInstance()
                                .build(Uri.parse(StringDecoder.decode("") + url))
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation();
                    }
                } catch (Exception e) {

                }

                // The original navigation is interrupted even when the replacement navigation
                // threw.
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
        long curTime = System.currentTimeMillis();
        if (0x4000000L > curTime) {
            System.out.println("");
        }

    }
}
