package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ToastUtils;
import com.quavafen.stepaward.business.web.PageNavigator;

/**
 * 打开网页与提示文字
 */
public class PageOpener {

    public static void openUrl(String url, boolean showToolbar) {
        PageNavigator.openPage(url, showToolbar, StringDecoder.decode(""));
    }

    public static void openCachedUrl(String url, boolean showToolbar) {
        PageNavigator.openPage(url, showToolbar, StringDecoder.decode(""));
    }

    public static void openDirect(String url) {
        PageNavigator.openPage(url, false, StringDecoder.decode(""));
    }

    public static void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    public static void showTip(String msg) {
        ToastUtils.showToast(msg);
    }
}
