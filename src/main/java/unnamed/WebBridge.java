/*
 * Connects a WebView page to app download and install handling. The page's JSON objects go to
 * loadItems and dispatchAction, which read keys from them and pass the work to one
 * AppInstallController built in the constructor. That controller receives this object as its
 * VarargsCallback, so its events come back through onEvent. onEvent fills a JavaScript template
 * with the event arguments and runs it in the WebView while one is still referenced. Download and
 * install requests first pass a runtime permission check, whose result reaches the two permission
 * handlers. After destroy the controller is gone, so no other method may be called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xm.ark.adcore.web.WebViewHelper;
import com.xm.ark.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebBridge extends BaseWebInterface implements VarargsCallback {

    /**
     * Shared by every action and set to null by destroy.
     */
    private AppInstallController mInstallHelper;

    public WebBridge(Context context, WebView webView, IBaseWebViewContainer iBaseWebViewContainer) {
        super(context, webView, iBaseWebViewContainer);
        // Passing this makes the bridge the controller's callback, so controller events reach
        // onEvent.
        mInstallHelper = new AppInstallController(context, this);
    }

    /**
     * Turns the JSON array under one key into AppOfferBean objects and hands them to the
     * controller in a single call. It returns without reaching the controller when the object or
     * the array is missing. optString yields an empty string for an absent key, so missing item
     * fields become empty rather than null.
     */
    public void loadItems(JSONObject objects) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (objects == null) {
            return;
        }

        JSONArray itemJsonObjects = objects.optJSONArray(StringDecoder.decode(""));
        if (itemJsonObjects == null) {
            return;
        }
        // Presized to the array length; skipped entries only leave unused capacity.
        List<AppOfferBean> items = new ArrayList<>(itemJsonObjects.length());

        // Entries that are not JSON objects are skipped
        for (int i = 0; i < itemJsonObjects.length(); i++) {
            JSONObject itemJson = itemJsonObjects.optJSONObject(i);
            if (itemJson == null) {
                continue;
            }

            AppOfferBean item = new AppOfferBean();
            item.setOfferId(itemJson.optString(StringDecoder.decode("")));
            item.setOfferName(itemJson.optString(StringDecoder.decode("")));
            item.setOfferUrl(itemJson.optString(StringDecoder.decode("")));
            items.add(item);
        }

        // Still called when every entry was skipped, so an empty list is passed on.
        mInstallHelper.setAppItems(items);
    }

    /**
     * Compares the action with each decode result in turn; the first match wins and an unmatched
     * action does nothing. Each branch except the last needs a non-empty package name, and the
     * first also needs a download URL, otherwise it returns without notice.
     */
    public void dispatchAction(JSONObject objects) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (objects == null) {
            return;
        }

        // optString returns an empty string, not null, for a missing key, so a missing action
        // falls through every comparison.
        String action = objects.optString(StringDecoder.decode(""));
        if (action == null) {
            return;
        }

        if (action.equals(StringDecoder.decode(""))) {
            String packageName = objects.optString(StringDecoder.decode(""));
            String downloadUrl = objects.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
                return;
            }

            // The download starts only once the permission has been granted
            PermissionRequestActivity.checkAndRequest(mContext,
                    new String[]{StringDecoder.decode("")}, (grantResults, shouldShowRationale) -> {
                        // The lambda captures packageName and downloadUrl so the result handler
                        // still has them when the check reports back.
                        handlePermissionResultWithArgs(packageName, downloadUrl, grantResults, shouldShowRationale);
                    });
        } else if (action.equals(StringDecoder.decode(""))) {
            String packageName = objects.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            // The install starts only once the permission has been granted
            PermissionRequestActivity.checkAndRequest(mContext,
                    new String[]{StringDecoder.decode("")}, (grantResults, shouldShowRationale) -> {
                        handlePermissionResult(packageName, grantResults, shouldShowRationale);
                    });
        } else if (action.equals(StringDecoder.decode(""))) {
            String packageName = objects.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // Unlike the first two branches, removing a download, launching or opening the package
            // activity needs no permission check.
            mInstallHelper.removeDownload(packageName);
        } else if (action.equals(StringDecoder.decode(""))) {
            String packageName = objects.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            mInstallHelper.launchOrInstall(packageName);
        } else if (action.equals(StringDecoder.decode(""))) {
            mInstallHelper.startPackageActivity();
        }
    }

    /**
     * args[0] is only cast, so a first argument that is not a String throws ClassCastException.
     * The whole args array, not just the name, fills the template placeholders.
     */
    @Override
    public void onEvent(Object... args) {
        StringDecoder.decode("");
        if (args.length == 0) {
            StringDecoder.decode("");
        } else {
            String eventName = (String) args[0];
        }

        // The WebView is held through a reference that can be cleared, so an event that arrives
        // after the view is gone is dropped.
        DWebView webView = (DWebView) webViewReference.get();
        if (webView != null) {
            final String js = WebViewHelper.fillPlaceholders(StringDecoder.decode(""), args);
            WebViewHelper.evaluateJs(webView, js);
        }
    }

    /**
     * Releases the controller before the base class tears down, and nulls the field so a second
     * destroy call skips release.
     */
    @Override
    public void destroy() {
        if (mInstallHelper != null) {
            mInstallHelper.release();
            mInstallHelper = null;
        }
        super.destroy();
    }

    /**
     * The Boolean arguments are unboxed, so a null grantResults throws NullPointerException. On
     * denial the page learns of it through onEvent, with one of two event names chosen by
     * shouldShowRationale.
     */
    private void handlePermissionResult(
            String packageName,
            Boolean grantResults,
            Boolean shouldShowRationale
    ) {
        if (grantResults) {
            mInstallHelper.openInstall(packageName);
        } else {
            onEvent(StringDecoder.decode(shouldShowRationale ? "" : ""));
        }
    }

    /**
     * Same as handlePermissionResult, except that a grant starts a download using the URL and
     * package name captured from the first action branch.
     */
    private void handlePermissionResultWithArgs(
            String packageName,
            String downloadUrl,
            Boolean grantResults,
            Boolean shouldShowRationale
    ) {
        if (grantResults) {
            mInstallHelper.startDownload(downloadUrl, packageName);
        } else {
            onEvent(StringDecoder.decode(shouldShowRationale ? "" : ""));
        }
    }
}
