/*
 * Registers a router-found provider whose initProvider sets up WebViewHelper with the given
 * context; init deliberately does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.WebViewHelper;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewServiceRouter implements InitializerService {

    @Override
    public void initProvider(Context context) {
        WebViewHelper.initialize(context);
    }

    @Override
    public void init(Context context) {
    }
    
}
