/*
 * Declares the callbacks that a host activity hands on to a delegate, covering binding to that
 * activity, resource lookup, each lifecycle step, back press, results, permission answers and
 * window focus and attachment events.
 */
package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * 壳 Activity 把生命周期转交给的代理
 */
public interface IActivityLifecycle {
    void setActivity(Activity activity);

    /**
     * Receives the host's own Resources and returns a Resources object for the host to use in
     * their place.
     */
    Resources getResources(Resources resources);

    void finish();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
