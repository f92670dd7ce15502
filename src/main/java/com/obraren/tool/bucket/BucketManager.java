package com.obraren.tool.bucket;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.router.RouterServiceManager;
import com.obraren.tool.utils.MmkvUtils;

import unnamed.LifecycleTask;

/**
 * The user's experiment bucket: its id, whether the user is blocked, and the host of the bucket's server.
 * It is also the task that the start hands to the forced-upgrade provider once it routes on.
 */
public class BucketManager implements LifecycleTask {

    private static final String KEY_BUCKET_ID = "bucket_id";
    private static final String KEY_BLOCKED = "bucket_blocked";
    private static final BucketManager instance = new BucketManager();

    public static BucketManager getInstance() {
        return instance;
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public LifecycleTask getLifecycleTask() {
        return this;
    }

    /** The bucket keeps no page of its own clear of the upgrade dialog. */
    @Override
    public boolean shouldBlock(Activity activity) {
        return false;
    }

    public String getBucketId() {
        return MmkvUtils.getString(KEY_BUCKET_ID, "");
    }

    public boolean isBlocked() {
        return MmkvUtils.getBoolean(KEY_BLOCKED, false);
    }

    public String getHost() {
        return RouterServiceManager.getInstance().getPmService().getHost();
    }
}
