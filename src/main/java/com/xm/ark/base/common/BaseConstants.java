package com.xm.ark.base.common;

import java.io.File;

/**
 * Where the SDK writes its test log.
 */
public interface BaseConstants {

    interface Path {
        String LOG_TEST_FILE = new File(IConstants.Path.APP_PATH, "log.txt").getPath();
    }
}
