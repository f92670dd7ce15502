/*
 * Fragment whose view is a WebView loading the URL given through setUrl, kept across recreation
 * through the saved state under "url".
 */
package noah.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A main-screen tab that shows a web page.
 */
public class FakeFragment extends Fragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A URL set through setUrl before the view is created wins over the saved one.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        WebView webView = new WebView(inflater.getContext());
        // With a null or empty URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
