/*
 * Constant paths built once from the external storage root when the interface is initialized.
 * EXTERNAL_ROOT and externalDir hold the same root, and APP_DIR and filePath each append one
 * decoded folder name.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

/**
 * 应用的文件夹的路径
 */

public interface StoragePaths {

    String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getPath();
    String APP_DIR = EXTERNAL_ROOT + File.separator +
            StringDecoder.decode("");

    String externalDir = Environment.getExternalStorageDirectory().getPath();

    String filePath = externalDir + File.separator + StringDecoder.decode("");
}
