/*
 * Opens the SDK's web fragment and web activity under Robolectric and drives the web view's
 * clients by hand, because the shadow web view loads nothing itself. openPage puts a
 * SceneWebFragment with a URL into a fresh FragmentActivity and returns its SceneSdkWebView. The
 * tests then read what ShadowWebView recorded (the last URL, the extra headers, the clients) and
 * call the chrome and view client callbacks directly. They advance the main looper's clock for
 * delayed work such as the 30 s load timeout. A TemporaryFolder supplies the page and picture
 * files and removes them after each test.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.utils.graphics.FilePathUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's web page loads the URL it is given, shows loading, then the page, or its error view when the page
 * does not answer within 30 s; the error view's button loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * JUnit creates a new folder for each test and deletes it, with its files, afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The web page that the SDK's web fragment shows for the given URL. */
    private static SceneSdkWebView openPage(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = new SceneWebFragment();
        fragment.setUrl(url);
        // commitNow makes the fragment's view exist on return, so the cast below has a view to
        // work on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (SceneSdkWebView) fragment.getView();
    }

    @Test
    public void pageLoadsItsUrlThenShowsThePageOrTheErrorOnTimeout() throws Exception {
        File file = folder.newFile("page.html");
        Files.write(file.toPath(), "<html><body>web page</body></html>".getBytes());
        String url = Uri.fromFile(file).toString();
        SceneSdkWebView page = openPage(url);
        WebView webView = page.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        View loading = page.findViewById(R.id.page_loading);
        View error = page.findViewById(R.id.no_data_view);
        // Only the prefix of the loaded URL is checked; the message prints the URL actually loaded
        // if the check fails.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(url));
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Reports 100 % progress straight to the page's chrome client, since the shadow never
        // does; this hides the loading view and shows the web view.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        page.reload();
        // Moves the looper clock 30 s forward with no progress report, so the timeout posted by
        // reload fires and swaps the web view for the error view.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        ((ViewGroup) error).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theSdkPageActivityRunsUpToItsHiddenDefaultColour() {
        // The launch JSON hands the page its extras under hidden (empty) keys; with no colour given, the status bar
        // takes the hidden default colour, which Color.parseColor refuses: the page's start stops there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("", "file:///android_asset/page.html");
        RuntimeException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup());
        // Stack frames run from innermost outward, so findFirst gives the deepest frame in
        // CommonWebViewActivity; get() fails the test if there is none.
        StackTraceElement at = Arrays.stream(stop.getStackTrace())
                .filter(e -> e.getClassName().equals(CommonWebViewActivity.class.getName())).findFirst().get();
        assertEquals("applyStatusBarColor", at.getMethodName());
    }

    @Test
    public void aLinkToAnotherHostIsOpenedWithoutTheDeviceHeaders() {
        WebView page = openPage("http://127.0.0.1:8000/page.html").getWebView();
        ShadowWebView shadow = shadowOf(page);

        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8000/next.html");
        assertFalse(shadow.getLastAdditionalHttpHeaders().isEmpty());
        // A link to another host is loaded with an empty header map.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/");
        assertEquals("https://other.example/", shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void thePagesTitleReachesTheListenerAsItsTitle() {
        SceneSdkWebView page = openPage("http://127.0.0.1:8000/page.html");
        StringBuilder told = new StringBuilder();
        // Only onTitleChanged and onError write to told, so an error report would show up in the
        // string too.
        page.setCusWebLoadListener(new WebViewCallback() {
            public void onProgress(int progress) { }
            public void onTitleChanged(String title) { told.append("title ").append(title); }
            public void onError(String url) { told.append("error ").append(url); }
            public void onComplete() { }
        });

        shadowOf(page.getWebView()).getWebChromeClient().onReceivedTitle(page.getWebView(), "Page");
        // The exact string "title Page" shows that onTitleChanged ran once with the page title and
        // onError did not run.
        assertEquals("title Page", told.toString());
    }

    @Test
    public void aPictureChosenForThePageIsReadWithoutLeavingItsFileOpen() throws Exception {
        File picture = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40 × 30 PNG, so the decoder reads an actual file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 1280 × 1280 limit is larger than the picture, so no downsampling is needed and the
        // width stays 40.
        Bitmap read = FilePathUtil.decodeSampledBitmapFromFile(picture.getPath(), 1280, 1280);

        assertEquals(40, read.getWidth());
        // toRealPath resolves links, so the path compares equal to the targets read from /proc.
        Path path = picture.toPath().toRealPath();
        long open = 0;
        // On Linux, /proc/self/fd holds one symbolic link per descriptor this process has open,
        // each pointing at its file.
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            try {
                open += Files.readSymbolicLink(descriptor.toPath()).equals(path) ? 1 : 0;
            } catch (IOException closedMeanwhile) {
                // a descriptor of another thread closed while the list was read
            }
        }
        // No descriptor still points at the picture after decoding.
        assertEquals(0, open);
    }
}
