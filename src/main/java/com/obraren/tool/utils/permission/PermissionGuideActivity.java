/*
 * Runs a permission request behind a full-screen text view of tips. start stores the callback in a
 * static field and sends the tips and permission names as extras; onCreate shows the tips, takes
 * the stored callback, asks PermissionX for the permissions, reports the outcome and finishes.
 */
package com.obraren.tool.utils.permission;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.List;

/**
 * 权限申请引导页：申请时说明权限用途，有结果后回调并关闭；只带说明启动时点击关闭
 */
public class PermissionGuideActivity extends AppCompatActivity {

    private static final String EXTRA_TIPS = "tips";
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Carries the callback from start to onCreate, since an Intent cannot hold it; a second start
     * before the first onCreate replaces it.
     */
    private static RequestCallback pendingCallback;

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    public static void start(FragmentActivity activity, String tips, RequestCallback callback, String... permissions) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PermissionGuideActivity.class)
                .putExtra(EXTRA_TIPS, tips)
                .putExtra(EXTRA_PERMISSIONS, permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tipsView = new TextView(this);
        tipsView.setText(getIntent().getStringExtra(EXTRA_TIPS));
        tipsView.setOnClickListener(v -> finish());
        setContentView(tipsView);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Without permission names nothing is requested, and the page only closes when the tips
        // are tapped.
        if (permissions == null) {
            return;
        }
        RequestCallback callback = pendingCallback;
        // Cleared on read so the callback serves one request; a recreated activity runs onCreate
        // again with the same extras and requests again, with no callback to report to.
        pendingCallback = null;
        PermissionX.init(this).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            if (callback != null) {
                callback.onResult(allGranted, grantedList, deniedList);
            }
            finish();
        });
    }
}
