package com.xm.ark.base.common;

import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps downloaded apps and its download records.
 */
public interface IConstants {

    interface Path {
        String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
        String APP_PATH = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_APP_PATH).getPath();
    }
}
