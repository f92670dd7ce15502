// Stand-in for wendu.dsbridge.DWebView (DSBridge 2.x for Android as the app uses it, not served by Maven Central):
// a WebView whose page calls the @JavascriptInterface methods of the Java objects it is given. The page calls
// window._dsbridge.call(method, json); json holds the arguments and, for an asynchronous call, the name of the page's
// callback under "_dscbstub". A method taking (JSONObject) answers at once with its String result; one taking
// (JSONObject, CompletionHandler) answers later through the handler, which calls the page's callback.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String CALLBACK_KEY = "_dscbstub";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object jsInterface;
    private final List<Object> extraInterfaces = new ArrayList<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Sets the object whose methods the page calls first. */
    public void setJavascriptInterface(Object object) {
        jsInterface = object;
    }

    /** Adds one more object whose methods the page can call. */
    public void addJavascriptInterface(Object object) {
        extraInterfaces.add(object);
    }

    /** Whether the page can call a method of this name. */
    public boolean checkMethod(String methodName) {
        return findMethod(methodName, true) != null || findMethod(methodName, false) != null;
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    private Object[] findMethod(String name, boolean async) {
        List<Object> targets = new ArrayList<>();
        if (jsInterface != null) {
            targets.add(jsInterface);
        }
        targets.addAll(extraInterfaces);
        for (Object target : targets) {
            try {
                Method method = async
                        ? target.getClass().getMethod(name, JSONObject.class, CompletionHandler.class)
                        : target.getClass().getMethod(name, JSONObject.class);
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return new Object[]{target, method};
                }
            } catch (NoSuchMethodException ignored) {
                // not on this object
            }
        }
        return null;
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            try {
                JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
                final String callback = (String) args.remove(CALLBACK_KEY);
                Object[] found = findMethod(methodName, callback != null);
                if (found == null) {
                    return "";
                }
                Method method = (Method) found[1];
                if (callback == null) {
                    Object result = method.invoke(found[0], args);
                    return result == null ? "" : result.toString();
                }
                method.invoke(found[0], args, new PageCallback(callback));
            } catch (JSONException | IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            }
            return "";
        }
    }

    private class PageCallback implements CompletionHandler {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer("", true);
        }

        @Override
        public void setProgressData(String value) {
            answer(value, false);
        }

        private void answer(String value, boolean last) {
            String script = "try{" + callback + "(" + JSONObject.quote(value == null ? "" : value) + ");"
                    + (last ? "delete window." + callback + ";" : "") + "}catch(e){}";
            evaluateJavascript(script);
        }
    }
}
