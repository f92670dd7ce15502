/*
 * Compares the bucket id held by the shared BucketManager instance with one fixed decoded string,
 * so callers get a single static yes/no answer on whether the current user is in the experiment
 * group.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;

public class BucketChecker {
    private static final String UNUSED_KEY_1 = StringDecoder.decode("");
    private static final String EXPECTED_BUCKET = StringDecoder.decode("");
    private static final String UNUSED_KEY_2 = StringDecoder.decode("");
    private static final String UNUSED_KEY_3 = StringDecoder.decode("");
    private static final String UNUSED_KEY_4 = StringDecoder.decode("");

    /**
     * 判断当前用户是否在实验组
     */
    public static boolean isInBucket() {
        // The constant is the argument to equals, so a mismatch simply gives false; if getBucketId
        // returns null, this line throws NullPointerException instead.
        boolean equals = BucketManager.getInstance().getBucketId().equals(EXPECTED_BUCKET);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return equals;
    }
}
